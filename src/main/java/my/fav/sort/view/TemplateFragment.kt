/*
 * Lists all saved templates in a RecyclerView, filters them by a search query, and lets the user
 * multi-select templates for deletion. The templates list is loaded from TemplateDao and shared
 * with the TemplateAdapter, so search and delete change that list and notify the adapter rather
 * than replacing it. Edit mode is kept in step across the companion flag, the adapter's editMode
 * and selectedBeans, the add button and two menu items. An event of type 5 ends edit mode.
 */
package my.fav.sort.view

import app.adapter.TemplateAdapter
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
import app.dao.TemplateDao
import app.boxes.ui.TemplateSelectCallback
import app.boxes.ui.ViewClickListener
import my.fav.sort.bean.MessBean
import my.fav.sort.bean.SortBean
import my.fav.sort.bean.TemplateBean
import my.fav.sort.db.AppDataBase
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sort.my.cards.R
import sort.my.cards.databinding.FragTemplateBinding
import app.backup.AppUtils
import app.backup.MenuItemListener
import app.backup.ResultListener
import app.cards.ui.SpacingItemDecoration

class TemplateFragment : BaseFragment() {
    companion object {
        /**
         * One flag in the companion, shared by all instances and readable by other classes without
         * a fragment reference.
         */
        @JvmField var isEditMode: Boolean = false
    }

    private lateinit var binding: FragTemplateBinding
    private lateinit var adapter: TemplateAdapter
    lateinit var templateMenu: Menu
    /**
     * Same instance the adapter shows; it is cleared and refilled, never reassigned.
     */
    val templates = ArrayList<TemplateBean>()
    lateinit var templateDao: TemplateDao

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscribeEvent()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        enableOptionsMenu()
        templateDao = AppDataBase.getInstances().templateDao()
        binding = FragTemplateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_templates, menu)
        templateMenu = menu
        val searchItem = menu.findItem(R.id.action_search)
        val searchView: SearchView = searchItem.actionView as SearchView
        searchView.setOnCloseListener(object : SearchView.OnCloseListener {
            // Returning false here and on submit keeps the SearchView's default behaviour;
            // filtering runs on every text change instead.
            override fun onClose(): Boolean {
                return false
            }
        })
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Each change in the query text replaces the list with the DAO's matches for that
                // text.
                templates.clear()
                templates.addAll(templateDao.searchTemplates(newText))
                adapter.notifyDataSetChanged()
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
                            // Each selected template is deleted from the database and from the
                            // shown list. exitEditMode then clears the selection and notifies the
                            // adapter, which redraws without the removed rows.
                            for (templateBean in adapter.selectedBeans) {
                                templateDao.deleteTemplate(templateBean)
                                templates.remove(templateBean)
                            }
                            exitEditMode()
                        }
                    }
                })
                return true
            }
            R.id.action_edit -> {
                enterEditMode(null)
                return true
            }
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Loaded before the adapter is created, so the first layout already has the rows.
        loadTemplates()
        binding.rv.itemAnimator = DefaultItemAnimator()
        binding.rv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,
            false)
        binding.rv.addItemDecoration(
            SpacingItemDecoration(
                AppUtils.dp2Px(
                    4
                ).toInt()
            )
        )
        adapter = TemplateAdapter(requireContext(), templates, TemplateSelectCallback(this) as ResultListener<TemplateBean>)
        binding.rv.adapter = adapter
        binding.btnAdd.setOnClickListener(ViewClickListener(this, 2))
    }

    /**
     * A non-null bean starts edit mode with that template selected; null starts with none.
     */
    fun enterEditMode(bean: TemplateBean?) {
        isEditMode = true
        binding.btnAdd.visibility = View.GONE
        adapter.editMode = true
        adapter.selectedBeans.clear()
        if (bean != null) {
            adapter.selectedBeans.add(bean)
        }
        adapter.notifyDataSetChanged()
        // Items are addressed by position in menu_templates: index 1 is visible only in edit mode
        // and index 2 only outside it. templateMenu must already be set, otherwise the lateinit
        // access throws.
        templateMenu.getItem(1).setVisible(true)
        templateMenu.getItem(2).setVisible(false)
    }

    fun exitEditMode() {
        isEditMode = false
        adapter.editMode = false
        adapter.selectedBeans.clear()
        adapter.notifyDataSetChanged()
        binding.btnAdd.visibility = View.VISIBLE
        templateMenu.getItem(1).setVisible(false)
        templateMenu.getItem(2).setVisible(true)
    }

    private fun loadTemplates() {
        templates.clear()
        templates.addAll(templateDao.getAllTemplates())
    }


    /**
     * Delivered on the main thread by EventBus; type 5 leaves edit mode and other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessBean<SortBean>) {
        when (event.type) {
            5 -> {
                exitEditMode();
            }
        }
    }
}
