/*
 * Lets the user create or edit a template, which is an ordered list of MenuBean rows stored as one
 * JSON array string. onCreateView fetches the DAOs and the optional template argument.
 * onViewCreated then either rebuilds one row view per stored row or seeds two fixed rows for a new
 * template. The add action serializes the row views back into JSON and checks that the scale
 * weights add up. It then updates the template and rewrites every card in boxes that use it, or
 * inserts a new template, and finally pops the back stack and posts an EventBus message.
 */
package my.fav.sort.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import app.dao.BoxDao
import app.dao.CardDao
import app.dao.TemplateDao
import app.backup.GsonHolder
import app.backup.MenuItemListener
import my.fav.sort.bean.MenuBean
import my.fav.sort.bean.MessBean
import my.fav.sort.bean.TemplateBean
import my.fav.sort.db.AppDataBase
import org.greenrobot.eventbus.EventBus
import sort.my.cards.R
import sort.my.cards.databinding.FragAddtemplateBinding
import app.boxes.ui.AddTemplateFileCallback
import app.boxes.ui.AddTemplateImageCallback
import app.boxes.ui.MenuListTypeToken
import app.boxes.ui.MultiClickListener
import app.boxes.ui.TemplateDialogRunnable
import app.boxes.ui.ViewClickListener
import app.boxes.ui.TemplateFragmentArgs
import common.Utils.showToast
import app.cards.ui.MenuInputView
import app.cards.ui.ScaleMenuView

class AddTemplateFragment : BaseFragment() {
    companion object {
        const val NO_TEMPLATE_ID = 0
    }
    /**
     * These lateinit fields are assigned in onCreateView, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appDataBase: AppDataBase
    lateinit var templateDao: TemplateDao
    lateinit var cardDao: CardDao
    lateinit var boxDao: BoxDao
    lateinit var _binding: FragAddtemplateBinding
    /**
     * A null template means a new one is being created, and a non-null one means an existing
     * template is being edited; every branch below keys off this.
     */
    var template: TemplateBean? = null
    private val menus = ArrayList<MenuBean>()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        appDataBase = AppDataBase.getInstance()
        templateDao = appDataBase.templateDao()
        cardDao = appDataBase.cardDao()
        boxDao = appDataBase.boxDao()
        // The navigation argument may carry no template, which leaves the field null and selects
        // creation mode.
        template = TemplateFragmentArgs.fromBundle(requireArguments()).template

        _binding = FragAddtemplateBinding.inflate(inflater, container, false)
        return _binding.root
    }

    /**
     * This is only usable after onCreateView has assigned _binding.
     */
    fun getBinding() = _binding


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (null != template) {
            _binding.templateName.setText(template!!.templateName)
            _binding.templateHint.setText(template!!.templateHint)
            // The stored template string is parsed with the shared Gson instance into the list of
            // rows to rebuild.
            val templates: List<MenuBean> = GsonHolder.instance.gson.fromJson(
                    template!!.template,
                    MenuListTypeToken().type
            )
            for ((index, menuBean) in templates.withIndex()) {
                // menuType 0 rows become MenuInputView and menuType 1 rows become ScaleMenuView;
                // rows of any other type get no view and are dropped on the next save.
                if (menuBean.menuType == 0) {
                    MenuInputView(requireContext()).also {
                        it.setTemplate(menuBean)
                        // Rows at index 0 and 1 get setEdit(false), matching the two rows
                        // addMenuItem seeds with deletable false for a new template; later rows
                        // get true.
                        it.setEdit(index > 1)
                        it.setMenuListener(AddTemplateImageCallback(this, it) as MenuItemListener<String>)
                        _binding.template.addView(it)
                    }
                } else if (menuBean.menuType == 1) {
                    ScaleMenuView(requireContext()).also {
                        it.setTemplate(menuBean)
                        it.setEdit(true)
                        it.setMenuListener(AddTemplateFileCallback(this, it) as MenuItemListener<String>)
                        _binding.template.addView(it)
                    }

                }
            }
        } else {
            addMenuItem(getString(R.string.name), false)
            addMenuItem(getString(R.string.hint), false)
        }
        _binding.menuInput.setOnClickListener(MultiClickListener(this, 1))
        _binding.menuRate.setOnClickListener(ViewClickListener(this, 0))
        _binding.template.post(TemplateDialogRunnable(this, 0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call the fragment's onCreateOptionsMenu is not invoked, and the add action
        // never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(
            menu: Menu,
            menuInflater: MenuInflater
    ) {
        menuInflater.inflate(R.menu.menu_add, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true marks the item as handled, including the early returns after a validation
        // toast.
        return if (item.itemId == R.id.action_add) {
            val nameStr = _binding.templateName.text.toString()
            val hintStr = _binding.templateHint.text.toString()
            // Both name and hint must be non-empty before anything is built or saved.
            if (TextUtils.isEmpty(nameStr) || TextUtils.isEmpty(hintStr)) {
                showToast(this, getString(R.string.namehint_notnull))
                return true
            }
            // The JSON array is concatenated by hand, and a comma follows each serialized row
            // whose index is not the last child index.
            var templateStr = "["
            var childCount = _binding.template.childCount
            var scale = 0.0F
            for (i in 0 until childCount) {
                if (_binding.template.getChildAt(i) as? MenuInputView != null) {
                    templateStr += GsonHolder.instance.gson.toJson(
                            (_binding.template.getChildAt(i) as MenuInputView).template
                    )
                    if (i != _binding.template.childCount - 1) {
                        templateStr += ","
                    }
                } else if (_binding.template.getChildAt(i) as? ScaleMenuView != null) {
                    val menuBean = (_binding.template.getChildAt(i) as ScaleMenuView).template
                    templateStr += GsonHolder.instance.gson.toJson(menuBean)
                    if (i != _binding.template.childCount - 1) {
                        templateStr += ","
                    }
                    // Only scale rows contribute to the weight sum; input rows carry no weight.
                    scale += menuBean.scale
                }
            }
            // Saving is refused unless the scale weights add up to 0 or 1 (within float rounding),
            // e.g. 0.5 + 0.5 passes while 0.3 + 0.3 does not.
            if (scale != 0.0F && Math.abs(scale - 1.0F) > 0.0001F) {
                showToast(this, getString(R.string.check_scale))
                return true
            }
            templateStr += "]"
            if (template != null) {
                // Cards are rewritten only when the serialized rows differ from the stored string,
                // so editing just the name or hint leaves the cards untouched.
                if (!TextUtils.equals(template!!.template, templateStr)) {
                    // Carry the existing card values over to the changed template and recompute each rating
                    val boxes = boxDao.getBoxesByTemplate(template!!.templateId)
                    for (box in boxes) {
                        val cards = cardDao.getCardsByBox(box.boxId)
                        for (card in cards) {
                            // The new template is reparsed for every card, so each card gets its
                            // own row objects rather than content left over from the previous
                            // card.
                            val newTemplate: List<MenuBean> = GsonHolder.instance.gson.fromJson(
                                    templateStr,
                                    MenuListTypeToken().type
                            )
                            val rates: List<MenuBean> = GsonHolder.instance.gson.fromJson(
                                    card.content,
                                    MenuListTypeToken().type
                            )
                            var num: Float = 0.0f
                            for (row in newTemplate) {
                                for (menuBean in rates) {
                                    // Values are carried across by menuId, so a row keeps the
                                    // card's content while it survives in the template, and new
                                    // rows keep the template's default content.
                                    if (row.menuId==menuBean.menuId){
                                        row.menuContent=menuBean.menuContent
                                    }
                                }
                                // The rating is the sum of integer content times scale over scale
                                // rows, e.g. contents "4" and "2" with scales 0.5 and 0.5 give
                                // 4×0.5 + 2×0.5 = 3.0. menuContent must parse as an Int here, or
                                // toInt throws NumberFormatException.
                                if (row.menuType == 1) {
                                    num+=(row.menuContent.toInt()*row.scale)
                                }
                            }
                            card.rateNum=num
                            card.content=GsonHolder.instance.gson.toJson(newTemplate)
                            cardDao.updateCard(card)
                        }
                    }
                }
                // The template row is updated after the cards, so name, hint and structure are
                // saved together.
                template?.also {
                    it.templateName = nameStr
                    it.templateHint = hintStr
                    it.template = templateStr
                    templateDao.updateTemplate(it)
                }
            } else {
                // A new template's id is the current time in milliseconds narrowed to an Int.
                val template =
                        TemplateBean(System.currentTimeMillis().toInt(), nameStr, hintStr, templateStr)
                templateDao.insertTemplate(template)
            }
            // The screen is popped first, and then MessBean(4, 0) is posted on the default
            // EventBus for subscribers to react to the saved template.
            findNavController().popBackStack()
            EventBus.getDefault().post(MessBean(4, 0))
            true
        } else {
            false
        }
    }

    /**
     * Appends a blank menuType 0 row with empty content and zero scale, where deletable is passed
     * straight to setEdit.
     */
    fun addMenuItem(name: String, deletable: Boolean) {
        val item = MenuInputView(requireContext())
        item.setEdit(deletable)
        // The id is the current time in milliseconds cut to an Int, plus the row count, so rows
        // created back to back within one millisecond get distinct menuIds.
        val menuBean = MenuBean(System.currentTimeMillis().toInt() + _binding.template.childCount, 0, name, "", 0.0f)
        item.setTemplate(menuBean)
        // Any result from the row's listener removes that row view, whatever string it carries.
        item.setMenuListener(object : MenuItemListener<String> {
            override fun onResult(bean: String) {
                _binding.template.removeView(item)
            }
        })
        _binding.template.addView(item)
    }
}
