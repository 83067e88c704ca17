/*
 * Shows the cards of one box as a list of score entries that can be filtered by one scoring menu,
 * searched, multi-selected for deletion, and summarized in a ranking sheet. Cards are read from
 * CardDao into cards. groupCards turns them into SortBean entries in allSorts and shownSorts, and
 * into per-menu lists in sortsByMenu keyed by menuNames. refreshList then fills shownSorts, the
 * list the SortAdapter holds, for the tab in selectedTab. Every reload must clear cards,
 * shownSorts and allSorts before groupCards, because groupCards only appends to them, and edit
 * mode switches the adapter's selection state, the add button and menu items together.
 */
package my.fav.sort.view

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.adapter.SortAdapter
import app.adapter.TemplateAdapter
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.reflect.TypeToken
import app.dao.CardDao
import app.boxes.ui.CardsSortListener
import app.boxes.ui.MultiClickListener
import my.fav.sort.bean.BoxBean
import my.fav.sort.bean.CardBean
import my.fav.sort.bean.MenuBean
import my.fav.sort.bean.MessBean
import my.fav.sort.bean.SortBean
import my.fav.sort.bean.TemplateBean
import my.fav.sort.db.AppDataBase
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sort.my.cards.R
import sort.my.cards.databinding.FragCardsBinding
import sort.my.cards.databinding.StatisticSheetBinding
import app.backup.AppUtils
import app.backup.GsonHolder
import app.backup.MenuItemListener
import app.backup.ResultListener
import app.cards.ui.ExpandedSheetDialog
import app.cards.ui.SpacingItemDecoration
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap

class CardsFragment : BaseFragment() {
    companion object {
        /**
         * Held in the companion, so it is one flag shared by every instance of this fragment and
         * readable from other classes without a reference to one.
         */
        @JvmField var isEditMode = false
    }

    lateinit var cardDao: CardDao
    private lateinit var binding: FragCardsBinding
    lateinit var boxBean: BoxBean
    private lateinit var adapter: SortAdapter
    /**
     * Index into the sort dialog's choices: 0 means all cards, and any n above 0 means menuNames[n
     * - 1].
     */
    @JvmField var selectedTab = 0
    private lateinit var cardMenu: Menu
    private var statisticDialog: ExpandedSheetDialog? = null
    private lateinit var statisticAdapter: TemplateAdapter
    /**
     * Same list instance the SortAdapter displays, so it is only cleared and refilled, never
     * replaced.
     */
    private val shownSorts = ArrayList<SortBean>()
    /**
     * One entry per card with the card's rateNum as its number, in the order the DAO returned the
     * cards.
     */
    private val allSorts = ArrayList<SortBean>()
    private val cards = ArrayList<CardBean>()
    private val menuNames = ArrayList<String>()
    /**
     * Insertion-ordered, so its keys follow menuNames; each value holds one entry per card that
     * has a value for that menu.
     */
    private val sortsByMenu = LinkedHashMap<String, ArrayList<SortBean>>()
    /**
     * Backing list of the statistic sheet's adapter, refilled from the rankings each time the
     * sheet opens.
     */
    var templates = ArrayList<TemplateBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribeEvent()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        enableOptionsMenu()
        cardDao = AppDataBase.getInstances().cardDao()
        binding = FragCardsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_cards, menu)
        cardMenu = menu
        val searchItem = menu.findItem(R.id.action_search)
        val searchView: SearchView = searchItem.actionView as SearchView
        // Returning false here and on submit leaves the SearchView's default close and submit
        // behaviour in place; all filtering happens on text change.
        searchView.setOnCloseListener(object : SearchView.OnCloseListener {
            override fun onClose(): Boolean {
                return false
            }
        })
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Each keystroke reloads from the database by text within the current box and
                // regroups, keeping selectedTab. If the current tab's menu no longer appears among
                // the matches, refreshList leaves the list empty.
                cards.clear()
                shownSorts.clear()
                allSorts.clear()
                cards.addAll(cardDao.searchCards(newText, boxBean.boxId))
                groupCards()
                refreshList()
                return false
            }

        })

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_delete -> {
                AppUtils.utils.showDeleteConfirm(requireContext(), object : MenuItemListener<Boolean> {
                    override fun onResult(confirmed: Boolean) {
                        if (confirmed) {
                            // For each selected entry, the image URIs stored in the card as a JSON
                            // string array are deleted through the content resolver before the
                            // card row is removed.
                            for (bean in adapter.selectedList) {
                                val imgs: List<String> = GsonHolder.gson.fromJson(
                                    bean.cardBean.imgs,
                                    object : TypeToken<List<String?>?>() {}.type
                                )

                                for (img in imgs) {
                                    val uri = Uri.parse(img)
                                    requireContext().contentResolver.delete(uri, null, null)
                                }
                                cardDao.deleteCard(bean.cardBean)
                                shownSorts.remove(bean)
                            }
                            exitEditMode()
                            // Rebuilt from the database, so the sort groups and statistics drop
                            // the deleted cards as well.
                            loadCards()
                            groupCards()
                            refreshList()
                        }
                    }
                })
                return true
            }
            R.id.action_edit -> {
                enterEditMode(null)
                return true
            }
            R.id.action_sort -> {
                // Choice 0 is the "all" option and choice n is menuNames[n - 1], matching how
                // refreshList reads selectedTab. With menus Taste and Price, picking index 2 shows
                // Price scores.
                var items = ArrayList<String>()
                items.add(getString(R.string.sort_all))
                for (menuName in menuNames) {
                    items.add(menuName)
                }
                val builder = MaterialAlertDialogBuilder(requireContext())
                builder.setTitle(getString(R.string.action_sort))
                // single-choice list of sort options
                val listener = object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        selectedTab = which
                        refreshList()
                        dialog!!.dismiss()
                    }
                }
                builder.setSingleChoiceItems(items.toTypedArray(), selectedTab, listener)
                builder.create().show()
                return true
            }
            R.id.action_statistic -> {
                var rankings = ArrayList<TemplateBean>()
                val height = getString(R.string.height)
                val down = getString(R.string.down)
                // With no cards loaded, the sheet is not shown, though the item still counts as
                // handled.
                if (allSorts.size > 0) {
                    // The overall pair takes the first and last entries of allSorts, which stays
                    // in load order; only the per-menu lists are sorted. Each title joins card
                    // title and number, so a card "Tea" with number 4.5 gives "Tea：4.5".
                    allSorts[0].apply {
                        val title = cardBean.title + "：" + number
                        rankings.add(TemplateBean(0, title, getString(R.string.all_height), ""))
                    }
                    allSorts[allSorts.size - 1].apply {
                        val title = cardBean.title + "：" + number
                        rankings.add(TemplateBean(0, title, getString(R.string.all_down), ""))
                    }
                    for (name in menuNames) {
                        val sorts = sortsByMenu.get(name) ?: continue
                        // Sorts the menu's list in place by SortBean's natural ordering, so the
                        // first and last entries are the two ends of that ordering. The label is
                        // the menu name plus the height or down string.
                        Collections.sort(sorts)
                        if (sorts.size > 0) {
                            sorts[0].apply {
                                val title = cardBean.title + "：" + number
                                rankings.add(TemplateBean(0, title, name + height, ""))
                            }
                            sorts[sorts.size - 1].apply {
                                val title = cardBean.title + "：" + number
                                rankings.add(TemplateBean(0, title, name + down, ""))
                            }
                        }
                    }
                    // The sheet and its adapter are built once and reused; later openings replace
                    // the contents of templates and notify the existing adapter.
                    if (statisticDialog == null) {
                        statisticDialog = ExpandedSheetDialog(requireContext())
                        val binding = StatisticSheetBinding.inflate(
                            getLayoutInflater()
                        )
                        binding.rv.setItemAnimator(
                            DefaultItemAnimator()
                        )
                        val flexboxLayoutManager = FlexboxLayoutManager(getActivity())
                        flexboxLayoutManager.flexDirection = FlexDirection.ROW
                        binding.rv.setLayoutManager(
                            flexboxLayoutManager
                        )
                        binding.rv.addItemDecoration(
                            SpacingItemDecoration(
                                AppUtils.dp2Px(
                                    4
                                ).toInt()
                            )
                        )
                        templates.addAll(rankings)
                        statisticAdapter = TemplateAdapter(requireContext(), templates, null)
                        binding.rv.setAdapter(statisticAdapter)
                        statisticDialog?.setContentView(binding.root)
                    } else {
                        templates.clear()
                        templates.addAll(rankings)
                        statisticAdapter.notifyDataSetChanged()
                    }
                    statisticDialog?.show()
                }
                return true
            }
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The box comes from the host activity's intent extra "box"; the cast fails if that extra
        // is absent or of another type. boxBean must be set before the DAO query in loadCards.
        boxBean = requireActivity().intent.getSerializableExtra("box") as BoxBean
        loadCards()
        binding.rv.setItemAnimator(
            DefaultItemAnimator()
        )
        binding.rv.setLayoutManager(
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        )
        binding.rv.addItemDecoration(
            SpacingItemDecoration(
                AppUtils.dp2Px(
                    4
                ).toInt()
            )
        )
        // The adapter is given shownSorts itself, so groupCards and refreshList, which run after
        // this, update the displayed rows by changing that list.
        adapter = SortAdapter(requireContext(), shownSorts, CardsSortListener(this) as ResultListener<SortBean>)
        binding.rv.adapter = adapter
        binding.btnAdd.setOnClickListener(MultiClickListener(this, 2))
        groupCards()
        refreshList()
    }

    /**
     * When bean is given, edit mode starts with it already selected; null starts with nothing
     * selected.
     */
    fun enterEditMode(bean: SortBean?) {
        adapter.selectMode = true
        adapter.selectedList.clear()
        if (bean != null) {
            adapter.selectedList.add(bean)
        }
        adapter.notifyDataSetChanged()
        binding.btnAdd.visibility = View.GONE
        isEditMode = true
        // Menu items are addressed by position in menu_cards: index 1 is shown only in edit mode
        // and 2 to 4 only outside it, so reordering that menu changes which items switch. cardMenu
        // must already exist, otherwise the lateinit access throws.
        cardMenu.getItem(1).setVisible(true)
        cardMenu.getItem(2).setVisible(false)
        cardMenu.getItem(3).setVisible(false)
        cardMenu.getItem(4).setVisible(false)
    }

    fun exitEditMode() {
        adapter.selectMode = false
        adapter.selectedList.clear()
        adapter.notifyDataSetChanged()
        binding.btnAdd.visibility = View.VISIBLE
        isEditMode = false
        cardMenu.getItem(1).setVisible(false)
        cardMenu.getItem(2).setVisible(true)
        cardMenu.getItem(3).setVisible(true)
        cardMenu.getItem(4).setVisible(true)
    }

    fun parseMenus(string: String): List<MenuBean> {
        // Parses a JSON array from a card's content into MenuBean objects via Gson.
        return GsonHolder.gson.fromJson(string, object : TypeToken<List<MenuBean?>?>() {}.type)
    }

    fun refreshList() {
        if (selectedTab == 0) {
            // The adapter is notified of the empty list before refilling, and notified again at
            // the end.
            shownSorts.clear()
            adapter.notifyDataSetChanged()
            shownSorts.addAll(allSorts)
        } else {
            shownSorts.clear()
            adapter.notifyDataSetChanged()
            // An out-of-range tab or a missing menu list returns with the list left empty, as
            // already notified above.
            val menuName = menuNames.getOrNull(selectedTab - 1) ?: return
            val sorts = sortsByMenu.get(menuName) ?: return
            Collections.sort(sorts)
            for (sort in sorts) {
                // Copies carry the menu's value as number rather than the card's rateNum, so the
                // displayed score depends on the tab.
                shownSorts.add(SortBean(sort.number, sort.cardBean))
            }
        }
        adapter.notifyDataSetChanged()
    }


    /**
     * Only clears and fetches; callers follow with groupCards and refreshList to rebuild the
     * displayed lists.
     */
    private fun loadCards() {
        cards.clear()
        shownSorts.clear()
        allSorts.clear()
        cards.addAll(cardDao.getCardsByBox(boxBean.boxId))
    }

    /**
     * EventBus delivers on the main thread, so the view and adapter can be changed here. Type 10
     * leaves edit mode; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessBean<SortBean>) {
        when (event.type) {
            10 -> {
                exitEditMode()
            }
        }
    }

    private fun groupCards() {
        menuNames.clear()
        sortsByMenu.clear()
        if (cards.size > 0) {
            // Menu names come from the first card only, and only menus with menuType 1 are used.
            // Later cards' menus whose names the first card lacks are skipped by the continue
            // below.
            for (menu in parseMenus(cards[0].content)) {
                if (menu.menuType == 1) {
                    menuNames.add(menu.menuName)
                    sortsByMenu.put(menu.menuName, ArrayList<SortBean>())
                }
            }
            for (card in cards) {
                shownSorts.add(SortBean(card.rateNum, card))
                allSorts.add(SortBean(card.rateNum, card))
                for (menu in parseMenus(card.content)) {
                    if (menu.menuType == 1) {
                        val list = sortsByMenu[menu.menuName] ?: continue
                        // menuContent must parse as a float, otherwise toFloat throws
                        // NumberFormatException. Example: a menu "Price" with content "3.5" adds
                        // an entry with number 3.5 to the Price list.
                        list.add(SortBean(menu.menuContent.toFloat(), card))
                    }
                }
            }
        }
    }

}
