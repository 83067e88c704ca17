/*
 * Creates a new card in a box or edits an existing one, using the box's template as a form.
 * onCreateView must run first: it loads the box, the optional card and the template that the later
 * callbacks read. onViewCreated turns the template JSON into input and seekbar rows, filling in
 * the card's saved values when editing. Picked images are copied into the app's external files
 * directory and listed in imgs. Any options-menu item saves the rows back as a JSON array with a
 * weighted rating, then returns to the previous screen and posts an event.
 */
package my.fav.sort.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import app.backup.toUri
import androidx.navigation.fragment.findNavController
import app.base.BaseFragment
import com.google.gson.reflect.TypeToken
import app.dao.CardDao
import app.dao.TemplateDao
import my.fav.sort.bean.BoxBean
import my.fav.sort.bean.CardBean
import my.fav.sort.bean.MenuBean
import my.fav.sort.bean.MessBean
import my.fav.sort.bean.TemplateBean
import my.fav.sort.db.AppDataBase
import app.cards.ui.ImageAddView
import app.cards.ui.MenuInputView
import app.cards.ui.ScaleMenuView
import app.boxes.ui.CardsFragmentArgs
import org.greenrobot.eventbus.EventBus
import sort.my.cards.R
import sort.my.cards.databinding.FragAddcardsBinding
import app.backup.AppUtils
import app.backup.MenuItemListener
import app.backup.GsonHolder
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class AddCardFragment : BaseFragment() {


    lateinit var binding: FragAddcardsBinding

    private lateinit var cardDao: CardDao

    private lateinit var appDataBase: AppDataBase

    private lateinit var templateDao: TemplateDao

    /**
     * URI strings of the card's images, stored as JSON in CardBean.imgs; the order matches the
     * image views in lyImgs.
     */
    @JvmField var imgs: ArrayList<String> = ArrayList()

    /**
     * Null means a new card is being added; otherwise its row is updated on save and whenever an
     * image is added.
     */
    private var cardBean: CardBean? = null

    private var boxBean: BoxBean? = null

    private lateinit var templateBean: TemplateBean

    /**
     * Set only when the first child row is an input row, so otherwise it keeps its last value,
     * starting from "".
     */
    private var cardName: String = ""

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Without this, onCreateOptionsMenu is not called and the save menu never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_add,menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The database is built with allowMainThreadQueries, which allows the template query below
        // to run here on the main thread.
        appDataBase = AppDataBase.getInstance()
        templateDao = appDataBase.templateDao()
        cardDao = appDataBase.cardDao()
        val args = CardsFragmentArgs.fromBundle(requireArguments())
        boxBean = args.box
        cardBean = args.card
        // The box argument must not be null: its templateId picks the template, and its boxId
        // later files new cards and image copies.
        templateBean = templateDao.getTemplate(boxBean!!.templateId)
        binding = FragAddcardsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Every menu item saves, whatever its id. The rows are read back from the template layout in
     * their on-screen order, so a row removed from the layout is dropped from the saved content.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var content = "["
        var totalCount = binding.template.childCount
        var rateSize : Float = 0f
        var rateNum : Float = 0f
        for (i in 0 until totalCount) {
            val view = binding.template.getChildAt(i)
            if (view is MenuInputView){
                val menuBean = view.content
                // The card title is the text of the first row, but only when that row is an input
                // row.
                if (i == 0)
                    cardName = menuBean.menuContent
                val json = GsonHolder.gson.toJson(menuBean)
                content = "$content$json"
                // A comma follows every row except the last child, so three rows give
                // "[{..},{..},{..}]".
                if (i != binding.template.childCount - 1)
                    content = "$content,"
            }else if (view is ScaleMenuView){
                val menuBean = view.template
                val json = GsonHolder.gson.toJson(menuBean)
                content = "$content$json"
                if (i != binding.template.childCount - 1)
                    content = "$content,"
                rateSize += menuBean.scale
                // menuContent must parse as an Int, or toInt throws. For example, seekbars with
                // values "8" and "5" and scales 0.4 and 0.6 give rateSize 1.0 and rateNum 8*0.4 +
                // 5*0.6 = 6.2.
                rateNum += menuBean.menuContent.toInt() * menuBean.scale
            }
        }

        // The scales of all seekbar menus must add up to 1 within float rounding (or there must be none)
        if (rateSize != 0f && Math.abs(rateSize - 1f) > 0.0001f){
            // Nothing is saved and the form stays open, so the scales can be corrected.
            showToast(getString(R.string.check_scale))
            return false
        }

        content += ']'


        var cb = cardBean
        // In edit mode the existing row is changed in place and updated; otherwise a new card is
        // inserted into the box.
        if (cb != null) {
            cb.title = cardName
            cb.rateNum = rateNum
            cb.content = content
            cb.imgs = GsonHolder.gson.toJson(imgs)
            cardDao.updateCard(cb)
        }else{

            // The id is taken from the current time in milliseconds, cut down to an Int.
            val bean = CardBean(
                System.currentTimeMillis().toInt(),
                cardName,
                content,
                rateNum,
                GsonHolder.gson.toJson(imgs),
                boxBean!!.boxId
            )
            cardDao.insertCard(bean)

        }

        findNavController().navigateUp()

        // Posted after the card is written, so receivers that reload cards see the change.
        EventBus.getDefault().post(MessBean(8, 0))

        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val cb = cardBean
        if (cb != null) {
            // The saved image list replaces the empty default before any image views are built.
            imgs = GsonHolder.gson.fromJson<ArrayList<String>>(
                cb.imgs,
                object : TypeToken<ArrayList<String>>() {}.type
            )

            // Only a lone image is shown with isHalf set.
            val half = imgs.size == 1
            imgs.forEach {
                val img = Uri.parse(it)
                addImageView(img,true, half)
            }

            binding.addimg.visibility = View.VISIBLE
            val menus = GsonHolder.gson.fromJson<ArrayList<MenuBean>>(
                cb.content,
                object : TypeToken<ArrayList<MenuBean>>() {}.type
            )

            // Saved rows keyed by menuId, so each template row can find its saved value.
            val listMap = linkedMapOf<Int, MenuBean>()
            menus.forEach { menuBean: MenuBean -> listMap[menuBean.menuId] = menuBean }
            if (menus.isNotEmpty()) showTitle(menus[0].menuContent)
            val template = GsonHolder.gson.fromJson<ArrayList<MenuBean>>(
                templateBean.template,
                object : TypeToken<ArrayList<MenuBean>>() {}.type
            )
            // Rows follow the current template. Saved rows whose menuId is not in the template are
            // not shown and are lost on the next save.
            val iterator = template.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (listMap.containsKey(next.menuId)) {
                    val menuBean = listMap[next.menuId]
                    if (menuBean != null) {
                        next.menuContent = menuBean.menuContent
                    }
                }


                // Type 0 builds a text input row and type 1 a seekbar row; any other type gets no
                // view.
                if (next.menuType == 0) {

                    val inputView = MenuInputView(requireContext())
                    inputView.setContent(next)
                    inputView.setMenuListener(object : MenuItemListener<String> {

                        override fun onResult(t: String) {
                            // Only the view is removed; the deletion reaches the card's content on
                            // the next save.
                            binding.template.removeView(inputView)
                        }
                    })
                    binding.template.addView(inputView)
                } else if (next.menuType == 1) {

                    val scaleMenuView = ScaleMenuView(requireContext())
                    scaleMenuView.setContent(next)
                    scaleMenuView.setEdit(false)
                    scaleMenuView.setMenuListener(object : MenuItemListener<String> {
                        override fun onResult(t: String) {
                            binding.template.removeView(scaleMenuView)
                        }
                    })
                    binding.template.addView(scaleMenuView)
                }
            }
        } else {

            // A new card starts from the template's default row contents.
            showTitle(getString(R.string.add_card))

            val template = GsonHolder.gson.fromJson<ArrayList<MenuBean>>(
                templateBean.template,
                object : TypeToken<ArrayList<MenuBean>>() {}.type
            )


            val iterator = template.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.menuType == 0) {

                    val inputView = MenuInputView(requireContext())
                    inputView.setContent(next)
                    inputView.setMenuListener(object : MenuItemListener<String> {

                        override fun onResult(t: String) {
                            binding.template.removeView(inputView)
                        }
                    })
                    binding.template.addView(inputView)
                } else if (next.menuType == 1) {

                    val scaleMenuView = ScaleMenuView(requireContext())
                    scaleMenuView.setContent(next)
                    scaleMenuView.setEdit(false)
                    scaleMenuView.setMenuListener(object : MenuItemListener<String> {
                        override fun onResult(t: String) {
                            binding.template.removeView(scaleMenuView)
                        }
                    })
                    binding.template.addView(scaleMenuView)
                }
            }
        }

        binding.addimg.setOnClickListener {
            val intent = Intent(Intent.ACTION_PICK)
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*")
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            // Request code 1 is the one onActivityResult checks for.
            startActivityForResult(intent, 1)
        }
    }

    /**
     * Adds one image row to lyImgs. When isHalf is true, the first value from
     * AppUtils.getScreenSize is passed to setWidth.
     */
    fun addImageView(uri : Uri, isEdit : Boolean, isHalf : Boolean){

        val imageAddView = ImageAddView(requireContext())
        imageAddView.setImgUri(uri)
        imageAddView.setEdit(isEdit)
        if (isHalf){
            val screenSize = AppUtils.getScreenSize(requireActivity())
            imageAddView.setWidth(screenSize[0])
        }
        imageAddView.setMenuListener(object : MenuItemListener<Uri> {
            // Deletes the content at the URI, then drops it from imgs and from the layout. The
            // card row itself is only updated on the next save.
            override fun onResult(removedUri: Uri) {
                val contentResolver = requireContext().contentResolver
                contentResolver.delete(removedUri, null, null)
                imgs.remove(removedUri.toString())
                binding.lyImgs.removeView(imageAddView)
            }
        })

        binding.lyImgs.addView(imageAddView)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from other requests, and cancelled picks, are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1){
            data?.apply {
                // Several picked images come in clipData; a single one may come in data alone.
                val clipData = this.clipData
                val uris = if (clipData != null) (0 until clipData.itemCount).map { clipData.getItemAt(it).uri } else listOf(this.data)
                uris.apply {
                    for (index in this.indices) {
                        val uri = this[index]
                        // The copy goes to <external files dir>/photo/<boxId>/<millis>_<index>.png.
                        // "null" is used as the root when that directory is unavailable.
                        val filePath = (requireContext().getExternalFilesDir(null)?.path ?: "null") + "/photo/${boxBean?.boxId}/" + System.currentTimeMillis() + "_" + index + ".png"
                        val file = File(filePath)
                        // A file that already exists at the path is reused and overwritten.
                        var result = file.exists()
                        if (!result){
                            result = try {
                                if (!file.parentFile.exists()){
                                    file.parentFile.mkdirs()
                                }
                                file.createNewFile()
                            }catch (e : IOException){
                                e.printStackTrace()
                                false
                            }
                        }
                        // If the file could not be created, or the URI is null, this image is
                        // skipped.
                        if (result && uri != null){
                            val inputStream = requireContext().contentResolver.openInputStream(uri)!!
                            val arrayOutputStream = ByteArrayOutputStream()
                            val bytes = ByteArray(1024)
                            var len : Int
                            // read returns -1 at the end of the stream, which ends the loop; the
                            // whole image is held in memory before it is written.
                            while ((inputStream.read(bytes).also { len = it }) >= 0){
                                arrayOutputStream.write(bytes,0,len)
                                arrayOutputStream.flush()
                            }
                            arrayOutputStream.close()
                            inputStream.close()
                            val fileBytes = arrayOutputStream.toByteArray()
                            // Given true, shows the copy and records its URI. The first image
                            // added to an empty list is shown with isHalf set.
                            val action = {
                                saved : Boolean ->
                                if (saved){
                                    addImageView(file.toUri(),true,imgs.size == 0)
                                    imgs.add(file.toUri().toString())
                                    // In edit mode a new image is written to the database at once,
                                    // even before the menu save.
                                    if (cardBean != null){
                                        cardBean!!.imgs = GsonHolder.gson.toJson(imgs)
                                        cardDao.updateCard(cardBean!!)
                                    }
                                }
                            }
                            if (!file.isDirectory) {
                                try {
                                    FileOutputStream(file).use { it.write(fileBytes) }
                                    action.invoke(true)
                                    // continue skips the action(false) call below; if the write
                                    // fails, control falls through to it.
                                    continue
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            // Reached when the path is a directory or the write threw; action does
                            // nothing when given false.
                            action.invoke(false)
                        }

                    }
                }
            }
        }
    }

    companion object {
        /**
         * Differs from 1, the request code used for the image picker.
         */
        const val REQUEST_CODE_NONE = 0
    }

    /**
     * The title is set through a post on a view, so it runs after the fragment's view is attached.
     */
    fun showTitle(title: String) {
        binding.addimg.post {
            //在主线程执行的代码，该runnable就会放入UI线程的主线程队列中，
            // 等待执行，这样就不会出现在线程中执行UI更新的问题
            setTitle(title)
        }
    }

}
