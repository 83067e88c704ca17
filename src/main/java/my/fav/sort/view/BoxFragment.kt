/*
 * Shows boxes in a two-column staggered grid, filtered by a type id kept in PreferenceStore, and
 * serves the options menu: photo export as a zip, database backup and restore, the yszc dialog,
 * adding a box and search. The boxes list is shared by reference with BoxAdapter: loadBoxes, the
 * type-selection callback and the search listener all clear and refill it from boxDao, then notify
 * the adapter. The type sheet is built once and reused; each showing refills types from typeDao
 * and may wrap them with an "all" entry and a trailing add entry. The DAO fields are set in
 * onCreateView, before onViewCreated loads boxes, and the backup action replaces them after
 * reopening the database.
 */
package my.fav.sort.view

import app.adapter.BoxAdapter
import app.adapter.StringAdapter
import app.adapter.TypeAdapter
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.SearchView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.base.BaseFragment
import sort.my.cards.databinding.TypeSheetBinding
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import common.Utils
import app.dao.BoxDao
import app.dao.TypeDao
import sort.my.cards.databinding.FragBoxBinding
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.Arrays
import kotlinx.coroutines.runBlocking
import my.fav.sort.CardApplication
import my.fav.sort.bean.BoxBean
import my.fav.sort.bean.MessBean
import my.fav.sort.bean.TypeBean
import my.fav.sort.db.AppDataBase
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sort.my.cards.R
import app.backup.AppUtils
import app.backup.BackupContext
import app.backup.DbCopyCallback
import app.backup.FileOperations
import app.backup.MenuItemListener
import app.backup.ResultListener
import app.backup.PreferenceStore
import app.backup.RecentFirstComparator
import app.backup.RestoreFileCallback
import app.backup.StatusCallback
import app.backup.ZipUtils
import app.backup.PhoneFileListJob
import app.adapter.ActionClickListener
import app.boxes.ui.BoxActionHandler
import app.boxes.ui.BoxOptionsClickListener
import app.cards.ui.ExpandedSheetDialog
import app.cards.ui.SpacingItemDecoration

class BoxFragment : BaseFragment() {

    /**
     * Null until the first showTypeDialog call, which builds it once; later calls reuse it, and
     * the dismiss calls through ?. do nothing before then.
     */
    @JvmField var typeDialog: ExpandedSheetDialog? = null
    private lateinit var binding: FragBoxBinding
    companion object {
        /**
         * The "no filter" id: when it is stored or chosen, every box is loaded, and the "all"
         * entry in the type sheet carries it.
         */
        const val ALL_TYPE_ID: Int = 0
    }
    lateinit var boxDao: BoxDao
    lateinit var typeDao: TypeDao
    private lateinit var gridLayoutManager: StaggeredGridLayoutManager
    lateinit var adapter: BoxAdapter
    lateinit var typeAdapter: TypeAdapter
    /**
     * Backing list of typeAdapter; besides stored types it may hold the synthetic "all" entry and
     * the Int.MAX_VALUE add entry, so not every element is a database row.
     */
    @JvmField var types: ArrayList<TypeBean> = arrayListOf()
    /**
     * Handed to BoxAdapter by reference, so every refill clears and re-adds in place instead of
     * assigning a new list.
     */
    @JvmField var boxes: ArrayList<BoxBean> = arrayListOf()
    private lateinit var appDataBase: AppDataBase
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Called before anything else in this method, ahead of the database and DAO setup.
        subscribeEvent()
        appDataBase =  AppDataBase.getInstance()
        boxDao = appDataBase.boxDao()
        typeDao = appDataBase.typeDao()
        binding = FragBoxBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Each handled id returns true; any other id returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_output -> {
                // Zips the "photo" folder under external files into photo.zip in internal storage,
                // then saves a copy named "SortCard" plus the formatted time. If zip returns
                // false, nothing is shown.
                val externalPath = requireContext().getExternalFilesDir(null)?.path
                val photoDir = "$externalPath/photo"
                val zipPath = requireContext().filesDir.toString() + "/photo.zip"
                if (ZipUtils.instance.zip(photoDir, zipPath)) {
                    FileOperations.instance.saveToBackup(requireContext(), FileInputStream(zipPath), "output", ("SortCard" + AppUtils.utils.formatTime(System.currentTimeMillis()) + ".zip"),
                        object : MenuItemListener<Uri?> {
                            override fun onResult(uri: Uri?) {
                                // A null Uri from saveToBackup counts as a failed export.
                                val message = getString(if (null != uri) {
                                    R.string.output_ok
                                } else {
                                    R.string.output_fail
                                })
                                Utils.showToast(this@BoxFragment, message)
                            }
                        })
                }
                return true
            }
            // Builds a BackupContext whose callback toasts the status and, only on success,
            // relaunches the app; a false prepare() ends the action without a dialog.
            R.id.action_restore -> {
                val backup = BackupContext()
                backup.activity = requireActivity()
                // Integer math multiplies before dividing: a value of 2100 at index 1 gives 2100 *
                // 6 / 7 = 1800 pixels.
                backup.sheetHeight = AppUtils.utils.getScreenSize(requireActivity())[1] * 6 / 7
                backup.callback = object : StatusCallback {
                    override fun onStatus(success: Boolean, statusMessage: String) {
                        Utils.showToast(this@BoxFragment, statusMessage)
                        if (success) {
                            // Relaunch the app from its launcher entry
                            val intent = CardApplication.Companion.getInstance().packageManager.getLaunchIntentForPackage(
                                CardApplication.Companion.getInstance().packageName)
                            intent?.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            CardApplication.Companion.getInstance().startActivity(intent)
                        }
                    }
                }
                if (!backup.prepare()) {
                    return true
                }
                val backupFile = backup.backupFolder
                // A null folder or an empty listing both give an empty list; otherwise files are
                // ordered by RecentFirstComparator and each one is passed to its own
                // PhoneFileListJob, which fills list.
                val backups = if (backupFile != null) {
                    val files = backupFile.listFiles()
                    if (files.isEmpty()) {
                        ArrayList<String>()
                    } else {
                        Arrays.sort(files, RecentFirstComparator())
                        val list = ArrayList<String>()
                        // runBlocking holds the current thread until every job has run, so backups
                        // is complete before its size is checked below.
                        runBlocking {
                            for (file in files) {
                                PhoneFileListJob(arrayOf(file), list, null).invoke(this, null)
                            }
                        }
                        list
                    }
                } else {
                    ArrayList<String>()
                }

                // With no entries the callback is called with success false, so it only shows the
                // fixed message and never relaunches.
                if (backups.size > 0) {
                    // Without an activity the action ends here and no sheet is shown.
                    val context = backup.activity ?: return true

                    val dialog = ExpandedSheetDialog(context)

                    val sheetView = View.inflate(context, R.layout.dialog_type, null)
                    // The fixed height from sheetHeight sizes the sheet content, not the list's own
                    // measurement.
                    sheetView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, backup.sheetHeight)
                    dialog.setContentView(sheetView)
                    val rv = dialog.findViewById<View>(R.id.rv_type) as RecyclerView
                    rv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                    rv.setHasFixedSize(true)
                    // Choosing an entry hands it to RestoreFileCallback together with the context
                    // and this dialog.
                    val listener: MenuItemListener<String> = RestoreFileCallback(backup, dialog) as MenuItemListener<String>
                    rv.adapter = StringAdapter(context, backups, listener)
                    rv.addItemDecoration(
                        SpacingItemDecoration(
                            AppUtils.utils.dpToPx(4).toInt()
                        )
                    )
                    dialog.show()
                } else {
                    val backupCallback: StatusCallback = backup.callback ?: return true
                    backupCallback.onStatus(false, "无备份文件可恢复")
                }
                return true
            }
            // Title and message both come from string resources; either button only dismisses the
            // dialog.
            R.id.action_yszc -> {

                val builder = MaterialAlertDialogBuilder(requireContext())
                builder.setTitle(getString(R.string.yszc))
                builder.setMessage(getString(R.string.ysxy))
                builder.setPositiveButton(getString(R.string.confirm), PositiveDismissListener())
                builder.setNegativeButton(getString(R.string.cancel), NegativeDismissListener())
                builder.create().show()
                return true
            }
            R.id.action_backup -> {
                // backupTime is set to the current moment before prepare(), and this callback only
                // toasts the message.
                val backup = BackupContext()
                backup.activity = requireActivity()
                backup.backupTime = System.currentTimeMillis()
                backup.callback = object : StatusCallback {
                    override fun onStatus(success: Boolean, statusMessage: String) {
                        Utils.showToast(this@BoxFragment, statusMessage)
                    }
                }
                if (!backup.prepare()) {
                    return true
                }
                // Close the database before its file is copied
                val database =   AppDataBase.instance
                if (null != database) {
                    database.openHelper?.close()
                    database.close()
                    // Clearing the shared instance keeps the closed database out of it before
                    // getInstance() is called again below.
                    AppDataBase.instance =  null
                }

                val dbFile = File(backup.databasePath)
                // data holds the whole database file; these bytes are written to the temp path and
                // also handed to DbCopyCallback.
                val data = dbFile.readBytes()
                val input = BufferedInputStream(FileInputStream(dbFile))
                input.read(data)
                input.close()
                // The list goes on with the instance that the next backup or restore closes.
                appDataBase = AppDataBase.getInstance()
                boxDao = appDataBase.boxDao()
                typeDao = appDataBase.typeDao()

                val tempFile = File(backup.tempBackupPath)
                val listener: MenuItemListener<Boolean> = DbCopyCallback(backup,data) as MenuItemListener<Boolean>

                // The write happens only when the temp path is not a directory; success reports
                // true and returns, while a directory or any write exception falls through to
                // report false.
                if (!tempFile.isDirectory) {
                    try {
                        FileOutputStream(tempFile).use { it.write(data) }
                        listener.onResult(true)
                        return true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                listener.onResult(false)
                return true
            }
            R.id.action_add -> {
                // MessBean type 3 with "0" is posted before navigating to the template screen.
                EventBus.getDefault().post(MessBean(3, "0"))
                NavHostFragment.findNavController(this@BoxFragment).navigate(R.id.box_to_template)
                return true
            }

            else -> return false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Fills boxes before the adapter exists, so the first layout already reflects the stored
        // type filter.
        loadBoxes()
        gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding.rv.itemAnimator= DefaultItemAnimator()
        binding.rv.layoutManager = gridLayoutManager
        binding.rv.addItemDecoration(SpacingItemDecoration(AppUtils .utils.dpToPx(4).toInt()))
        // Item results from the grid go to BoxActionHandler bound to this fragment.
        adapter = BoxAdapter(requireContext(), boxes, BoxActionHandler(this) as ResultListener<BoxBean>)
        binding.rv.adapter = adapter
        binding.btnAdd.setOnClickListener(BoxOptionsClickListener(this, 1))
    }

    /**
     * Opened by the sheet's add entry; the confirm button checks the name against typeDao first.
     */
    fun showInputDialog() {
        val inputView = LayoutInflater.from(requireContext()).inflate(R.layout.ly_edit, null, false)
        val et = inputView.findViewById<AppCompatEditText>(R.id.et)
        checkNotNull(et)
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.input_title))
            .setView(inputView)
            .setNegativeButton(
                getString(R.string.cancel)
            ) { dialog, _ -> dialog.dismiss() }
            .setPositiveButton(getString(R.string.confirm)){ dialog: DialogInterface, _: Int ->
                val name = et.text.toString()
                val exists = typeDao.checkTypeNameExists(name)
                // A duplicate name only shows the title_exists toast and inserts nothing.
                if (exists) {
                    Toast.makeText(requireActivity(), getString(R.string.title_exists), Toast.LENGTH_LONG).show()
                } else {
                    val item = TypeBean(0, name)
                    typeDao.insertType(item)
                    dialog.dismiss()
                    // types is reloaded from typeDao alone, so the "all" and add entries are
                    // absent from the list until showTypeDialog runs again.
                    types.clear()
                    types.addAll(typeDao.getAllTypes())
                    typeAdapter.notifyDataSetChanged()
                    Toast.makeText(requireActivity(), getString(R.string.title_add_suc), Toast.LENGTH_LONG).show()
                }
            }
            .create()
        dialog.show()
    }

    /**
     * Only refills boxes; callers notify the adapter themselves, and onViewCreated calls it before
     * the adapter is created.
     */
    fun loadBoxes() {
        boxes.clear()
        // Creates the store when none exists yet, so the !! below has an instance.
        if (PreferenceStore.instance == null) {
            PreferenceStore.instance = PreferenceStore()
        }
        // Defaults to ALL_TYPE_ID, so every box shows until a type is chosen.
        val typeId: Int = PreferenceStore.instance!!.preferences.getInt("type_id", ALL_TYPE_ID)
        // Example: a stored type_id of 5 loads getBoxesByType(5); a missing key reads as 0 and
        // loads all boxes.
        if (typeId == ALL_TYPE_ID) {
            boxes.addAll(boxDao.getAllBoxes())
        } else {
            boxes.addAll(boxDao.getBoxesByType(typeId))
        }
    }

    /**
     * hasAdd true shows stored types only; false adds the "all" and add entries. The sheet views
     * are built on the first call only, but the item listener and the list contents are reset on
     * every call.
     */
    fun showTypeDialog(hasAdd: Boolean, onSelected: MenuItemListener<TypeBean>) {
        if (typeDialog == null) {
            typeDialog = ExpandedSheetDialog(requireContext())
            val sheetBinding = TypeSheetBinding.inflate(layoutInflater)
            sheetBinding.titleView.setOnClickListener(BoxOptionsClickListener(this, 0))
            // The edit view uses ActionClickListener with code 2 and the sheet binding.
            sheetBinding.editView.setOnClickListener(ActionClickListener(this, sheetBinding, 2))
            sheetBinding.typeList.itemAnimator = DefaultItemAnimator()
            val layoutManager = FlexboxLayoutManager(context)
            //设置主轴排列方式
            layoutManager.flexDirection = FlexDirection.ROW
            sheetBinding.typeList.layoutManager = layoutManager
            sheetBinding.typeList.addItemDecoration(SpacingItemDecoration(AppUtils.utils.dpToPx(4).toInt()))
            typeAdapter = TypeAdapter(requireContext(), types)
            sheetBinding.typeList.adapter = typeAdapter
            sheetBinding.closeButton.setOnClickListener { typeDialog?.dismiss() }
            typeDialog?.setContentView(sheetBinding.root)
            // Dismissing the sheet always takes the adapter out of edit mode, so the next showing
            // starts in selection mode.
            typeDialog?.setOnDismissListener { typeAdapter.switchMode(false) }
        }
        // Replaced on every call, so taps reach the onSelected of the most recent caller.
        typeAdapter.listener = object: MenuItemListener<TypeBean> {
            override fun onResult(item: TypeBean) {
                // Int.MAX_VALUE marks the add entry appended below, which opens the name input
                // dialog instead of selecting.
                if (item.typeId == Int.MAX_VALUE) {
                    showInputDialog()
                } else {
                    // In edit mode a tap removes the type from the list, refreshes, and deletes it
                    // through typeDao; otherwise the tap is passed to onSelected.
                    if (typeAdapter.editMode) {
                        types.remove(item)
                        typeAdapter.notifyDataSetChanged()
                        typeDao.deleteType(item)
                    } else {
                        onSelected.onResult(item)
                    }
                }
            }

        }
        types.clear()
        types.addAll(typeDao.getAllTypes())
        if (!hasAdd) {
            // The "all" entry is added only when at least one stored type exists, while the add
            // entry is always appended: stored [A, B] gives [all, A, B, +], and none gives just
            // [+].
            if (types.size > 0) {
                types.add(0, TypeBean(ALL_TYPE_ID, getString(R.string.all)))
            }
            types.add(TypeBean(Int.MAX_VALUE, " + "))
        }
        typeAdapter.notifyDataSetChanged()
        typeDialog?.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessBean<String>) {
        // Only message type 11 is handled; any other type is ignored.
        when (event.type) {
            11 -> showTypeDialog(false, object : MenuItemListener<TypeBean>{
                override fun onResult(item: TypeBean) {
                    if (PreferenceStore.instance == null) {
                        PreferenceStore.instance = PreferenceStore()
                    }
                    val store = PreferenceStore.instance!!
                    // Both type_id and type_name are stored so that loadBoxes and later screens
                    // see the same filter.
                    store.editor.putInt("type_id", item.typeId)
                    store.editor.commit()
                    if (PreferenceStore.instance == null) {
                        PreferenceStore.instance = PreferenceStore()
                    }
                    PreferenceStore.instance!!.putString("type_name", item.typeName)
                    // Posts MessBean type 2 carrying the chosen type's name.
                    EventBus.getDefault().post(MessBean(2, item.typeName))
                    // The grid is cleared and notified before the reload, then notified again once
                    // the new boxes are in.
                    boxes.clear()
                    adapter.notifyDataSetChanged()
                    // ALL_TYPE_ID loads every box.
                    if (item.typeId == ALL_TYPE_ID) {
                        boxes.addAll(boxDao.getAllBoxes())
                    } else {
                        boxes.addAll(boxDao.getBoxesByType(item.typeId))
                    }
                    adapter.notifyDataSetChanged()
                    // The sheet closes only after a selection has been applied.
                    typeDialog?.dismiss()
                }

            })
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Called only after super.onActivityCreated.
        enableOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_boxs, menu)
        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        // Closing the search restores the stored type filter through loadBoxes; returning false
        // leaves SearchView's own close handling in place.
        searchView.setOnCloseListener {
            loadBoxes()
            adapter.notifyDataSetChanged()
            false
        }
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // A submitted query replaces boxes with searchBoxes(query), ignoring the stored type
            // filter until the search is closed.
            override fun onQueryTextSubmit(query: String): Boolean {
                boxes.clear()
                boxes.addAll(boxDao.searchBoxes(query))
                adapter.notifyDataSetChanged()
                return true
            }

            // Typing changes nothing; results only change on submit.
            override fun onQueryTextChange(newText: String): Boolean {
                return true
            }
        })
    }
}
