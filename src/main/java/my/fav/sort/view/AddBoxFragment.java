/*
 * Collects a box's name, hint, template, type and image and writes them to the database through
 * BoxDao. onCreateView fetches the DAOs and the box argument and builds the view binding, and
 * every later step reaches the binding through getBinding, so onCreateView must run first.
 * onViewCreated either loads the box's current values or picks a clock-based id. onActivityResult
 * copies a picked image into the app's external photo folder and starts colour extraction from it.
 * The add menu action checks the fields, renames the copied photo, inserts or updates the row,
 * then navigates up and posts a MessBean on EventBus.
 */
package my.fav.sort.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.palette.graphics.Palette;

import app.base.BaseFragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;
import org.greenrobot.eventbus.EventBus;

import com.google.android.material.textfield.TextInputEditText;

import app.dao.BoxDao;
import app.dao.TemplateDao;
import app.dao.TypeDao;

import sort.my.cards.databinding.FragAddboxBinding;

import app.cards.ui.ExpandedSheetDialog;

import kotlin.jvm.internal.Ref;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import my.fav.sort.bean.BoxBean;
import my.fav.sort.bean.MessBean;
import my.fav.sort.bean.TemplateBean;
import my.fav.sort.bean.TypeBean;
import my.fav.sort.db.AppDataBase;

import sort.my.cards.R;

import app.boxes.ui.AddBoxClickListener;
import app.boxes.ui.AddTemplateClickListener;
import app.boxes.ui.BoxFragmentArgs;
import app.boxes.ui.DependencyHolder;
import app.boxes.ui.TitleRunnable;

import app.backup.AppUtils;
import app.backup.MenuItemListener;

/**
 * Screen for creating a box, or for editing the one passed in the navigation arguments. A null box
 * means create mode, and onViewCreated and onOptionsItemSelected both branch on it. Its fields
 * carry state from view creation through the activity result to the save in
 * onOptionsItemSelected.
 */
public final class AddBoxFragment extends BaseFragment {
    public static final int DEFAULT_ID;
    /**
     * The id that the saved row and the photo file name share. In edit mode it is the existing
     * box's id. In create mode it is (int) System.currentTimeMillis(), and the cast keeps only the
     * low 32 bits, so the id can be negative and the same value comes round again every 2^32 ms,
     * about 49.7 days.
     */
    public int boxId;
    /**
     * templateId and typeId start at 0 and are read when saving. In edit mode onViewCreated loads
     * typeId from the box.
     */
    public int templateId;
    public int typeId;
    public AppDataBase appDataBase;
    public TemplateDao templateDao;
    public BoxDao boxDao;
    public TypeDao typeDao;
    public BoxBean box;
    public FragAddboxBinding binding;
    public ExpandedSheetDialog typeDialog;
    public ExpandedSheetDialog templateDialog;
    /**
     * Stays empty until an image is set, and onOptionsItemSelected refuses to save while it is
     * empty. In edit mode onViewCreated fills it from the box.
     */
    public String imgRes = "";
    /**
     * Refilled from TemplateDao in each onViewCreated. It is used there to find the name of the
     * box's template.
     */
    public final ArrayList<TemplateBean> templates = new ArrayList<>();
    /**
     * Empty until onActivityResult receives a picked image. After that it is
     * <externalFilesDir>/photo/<boxId>.png, and onOptionsItemSelected uses it to tell whether a new
     * photo has to be renamed.
     */
    public String photoPath = "";

    static {
        DEFAULT_ID = 0;
    }

    /**
     * Runs before onViewCreated and the other callbacks here, which depend on the DAOs, box and
     * binding set in this method.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // Each DAO is taken once here. Later reads go through null checks that throw if
        // onCreateView has not run.
        appDataBase = AppDataBase.Companion.getInstance();
        typeDao = getAppDataBase().typeDao();
        boxDao = getAppDataBase().boxDao();
        templateDao = getAppDataBase().templateDao();
        // A null box in the navigation arguments puts the screen in create mode.
        box = BoxFragmentArgs.factory.fromBundle(requireArguments()).box;
        View view = inflater.inflate(R.layout.frag_addbox, group, false);
        // id of the view being looked up, reported when it is missing
        int id = R.id.box_hint;
        // Each lookup is nested inside the previous one's success, and id is moved forward before
        // each lookup, so if a view is missing the exception below names the first view not found.
        TextInputEditText boxHint = ViewBindings.findChildViewById(view, R.id.box_hint);
        if (boxHint != null) {
            id = R.id.box_name;
            TextInputEditText boxName = ViewBindings.findChildViewById(view, R.id.box_name);
            if (boxName != null) {
                id = R.id.box_template;
                TextInputEditText boxTemplate = ViewBindings.findChildViewById(view, R.id.box_template);
                if (boxTemplate != null) {
                    id = R.id.box_type;
                    TextInputEditText boxType = ViewBindings.findChildViewById(view, R.id.box_type);
                    if (boxType != null) {
                        id = R.id.btn_add;
                        ImageView btnAdd = ViewBindings.findChildViewById(view, R.id.btn_add);
                        if (btnAdd != null) {
                            id = R.id.btn_template;
                            View btnTemplate = ViewBindings.findChildViewById(view, R.id.btn_template);
                            if (btnTemplate != null) {
                                id = R.id.btn_type;
                                View btnType = ViewBindings.findChildViewById(view, R.id.btn_type);
                                if (btnType != null) {
                                    id = R.id.img;
                                    ImageView img = ViewBindings.findChildViewById(view, R.id.img);
                                    if (img != null) {
                                        id = R.id.input_template;
                                        // input_template and input_type only have to exist. The
                                        // binding keeps neither of them.
                                        if (ViewBindings.findChildViewById(view, R.id.input_template) != null) {
                                            id = R.id.input_type;
                                            if (ViewBindings.findChildViewById(view, R.id.input_type) != null) {
                                                binding = new FragAddboxBinding((LinearLayout) view, boxHint, boxName,
                                                        boxTemplate, boxType, btnAdd, btnTemplate, btnType, img);
                                                return getBinding().root;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id still names that view.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the item with id R.id.action_add is handled. Any other item returns false, so it is
        // left to other handlers.
        if (item.getItemId() == R.id.action_add) {
            // String.valueOf turns each field's text into a plain string, and a null Editable
            // becomes the text "null", which passes the empty checks below.
            String boxName = String.valueOf(getBinding().boxName.getText());
            String boxHint = String.valueOf(getBinding().boxHint.getText());
            String templateName = String.valueOf(getBinding().boxTemplate.getText());
            String typeName = String.valueOf(getBinding().boxType.getText());
            // The image check comes before the field checks, so when both are missing only the
            // image message is shown. Each branch returns true to mark the item as handled.
            if (TextUtils.isEmpty(imgRes)) {
                showToast(getString(R.string.img_notnull));
                return true;
            }
            if (!TextUtils.isEmpty(boxName) && !TextUtils.isEmpty(boxHint) && !TextUtils.isEmpty(templateName)
                    && !TextUtils.isEmpty(typeName)) {
                BoxBean box = this.box;
                // Edit mode updates the existing row. Its templateId is never changed here, and
                // onViewCreated gives btnTemplate no listener in this mode, so a box keeps its
                // template.
                if (box != null) {
                    // Skipped when no new image arrived through onActivityResult, or its copy has
                    // not (yet) replaced imgRes, in which case imgRes still holds the box's stored
                    // value.
                    if (!TextUtils.isEmpty(photoPath) && !TextUtils.equals(imgRes, box.getImgRes())) {
                        // give the new photo a fresh file name and drop the old image
                        int time = (int) System.currentTimeMillis();
                        // replace swaps every occurrence of the boxId digits. For example, with
                        // boxId 123 and time 456, the file .../photo/123.png becomes
                        // .../photo/456.png, and imgRes gets the same swap.
                        new File(photoPath).renameTo(
                                new File(photoPath.replace(String.valueOf(boxId), String.valueOf(time))));
                        imgRes = imgRes.replace(String.valueOf(boxId), String.valueOf(time));
                        // The first ";"-separated part of the stored imgRes is the image URI, the
                        // same part onViewCreated loads as the thumbnail. It is deleted through
                        // the ContentResolver.
                        String oldImage = box.getImgRes().split(";")[0];
                        requireContext().getContentResolver().delete(Uri.parse(oldImage), null, null);
                    }
                    // The box object from the navigation arguments is changed in place before
                    // updateBox writes it.
                    box.setBoxName(boxName);
                    box.setBoxHint(boxHint);
                    box.setImgRes(imgRes);
                    box.setTypeId(typeId);
                    BoxDao boxDao = this.boxDao;
                    // If the DAO field was never set, this throws an
                    // UninitializedPropertyAccessException naming it rather than passing null on.
                    if (boxDao == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("boxDao");
                        throw null;
                    }
                    boxDao.updateBox(box);
                } else {
                    // Same int-truncated clock as above. boxId here also comes from that clock,
                    // set in onViewCreated.
                    int time = (int) System.currentTimeMillis();
                    // Unlike edit mode, create mode renames the file with no check on photoPath or
                    // on whether imgRes changed.
                    new File(photoPath).renameTo(
                            new File(photoPath.replace(String.valueOf(boxId), String.valueOf(time))));
                    imgRes = imgRes.replace(String.valueOf(boxId), String.valueOf(time));
                    // The new row uses the boxId chosen in onViewCreated. That is the same number
                    // onActivityResult used for the photo file name, so the row and the file stay
                    // matched.
                    BoxBean bean = new BoxBean(boxId, boxName, boxHint, imgRes, templateId, typeId, false, 0L);
                    BoxDao boxDao = this.boxDao;
                    if (boxDao == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("boxDao");
                        throw null;
                    }
                    boxDao.insertBox(bean);
                }
                // navigateUp runs before the MessBean with type 6 and data 0 is posted, so
                // subscribers receive it after this screen has been popped.
                NavHostFragment.findNavController(this).navigateUp();
                EventBus.getDefault().post(new MessBean<>(6, 0));
                return true;
            }
            // If any of the four fields is empty, the method ends here with a toast and nothing
            // saved.
            showToast(getString(R.string.box_params_notnull));
            return true;
        }
        return false;
    }

    /**
     * Runs after onCreateView has set the binding and DAOs. The branch on box decides whether the
     * fields are filled from the box or left for a new entry.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // AddTemplateClickListener and AddBoxClickListener are each built with this fragment and a
        // number. Both classes are used again further down with 1, for btnTemplate and btnType.
        getBinding().btnAdd.setOnClickListener(new AddTemplateClickListener(this, 0));
        getBinding().img.setOnClickListener(new AddBoxClickListener(this, 0));
        // Cleared first because the fragment instance, and with it this final list, can outlive
        // its view. Without the clear, a second onViewCreated would add every template twice.
        this.templates.clear();
        TemplateDao templateDao = this.templateDao;
        if (templateDao == null) {
            Intrinsics.throwUninitializedPropertyAccessException("templateDao");
            throw null;
        }
        templates.addAll(templateDao.getAllTemplates());
        if (this.box != null) {
            // In edit mode btnAdd is hidden from the start. onActivityResult hides it in the same
            // way once a new image is shown.
            getBinding().btnAdd.setVisibility(View.GONE);
            // This repeats the null check above, and only this branch reads the box.
            BoxBean box = this.box;
            if (box != null) {
                TypeDao typeDao = this.typeDao;
                if (typeDao == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("typeDao");
                    throw null;
                }
                TypeBean type = typeDao.findTypeById(box.getTypeId());
                // onOptionsItemSelected writes typeId back into the box, so an untouched type field
                // keeps the current type.
                typeId = type.getTypeId();
                boxId = box.getBoxId();
                getBinding().boxType.setText(type.getTypeName());
                getBinding().boxName.setText(box.getBoxName());
                getBinding().boxHint.setText(box.getBoxHint());
                // Each template with a matching id writes its name, so the last match wins. With
                // no match the field stays empty, and saving then depends on the field getting
                // text some other way.
                for (TemplateBean template : this.templates) {
                    if (template.getTemplateId() == box.getTemplateId()) {
                        getBinding().boxTemplate.setText(template.getTemplateName());
                    }
                }
                // Filling imgRes lets a save pass the image check without a new picture. photoPath
                // stays empty, so onOptionsItemSelected skips the rename.
                setImgRes(box.getImgRes());
                // Only the first ";"-separated part of imgRes is loaded as the thumbnail.
                AppUtils.utils.loadThumbnail(getBinding().img, imgRes.split(";")[0]);
                postTitle(box.getBoxName());
            }
        } else {
            // In create mode the truncated clock value serves both as the new row id and as the
            // photo file name in onActivityResult.
            boxId = (int) System.currentTimeMillis();
            getBinding().btnTemplate.setOnClickListener(new AddTemplateClickListener(this, 1));
            postTitle(getString(R.string.addbox));
        }
        // btnType gets its listener in both modes, so the type can be changed while editing,
        // unlike the template.
        getBinding().btnType.setOnClickListener(new AddBoxClickListener(this, 1));
    }

    public final void postTitle(String title) {
        // View.post queues the TitleRunnable on the root view's message queue, so it runs on the
        // main thread after the current callback returns rather than at once.
        getBinding().root.post(new TitleRunnable(title, 0));
    }

    /**
     * Only requestCode 1 with RESULT_OK is handled. Anything else passes through super and returns
     * without effect.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        try {
            super.onActivityResult(requestCode, resultCode, intent);
            if (resultCode == Activity.RESULT_OK) {
                // created stays true when the file already exists, so an earlier copy for the same
                // boxId is overwritten.
                boolean created = true;
                if (requestCode == 1) {
                    Uri uri;
                    // A missing intent or data URI leaves uri null, and the copy below is then
                    // skipped.
                    if (intent == null) {
                        uri = null;
                    } else {
                        uri = intent.getData();
                    }
                    StringBuilder builder = new StringBuilder();
                    File externalFilesDir = requireContext().getExternalFilesDir(null);
                    // photoPath is set before any file work, so it is non-empty even if the copy
                    // later fails. With boxId 123 it becomes <externalFilesDir>/photo/123.png, and
                    // a null external files dir is appended as the text "null".
                    photoPath = builder.append(externalFilesDir != null ? externalFilesDir.getPath() : null)
                            .append("/photo/").append(boxId).append(".png").toString();
                    File file = new File(photoPath);
                    if (!file.exists()) {
                        try {
                            // The photo folder is created on first use. createNewFile then reports
                            // whether the empty file was made.
                            if (!file.getParentFile().exists()) {
                                file.getParentFile().mkdirs();
                            }
                            created = file.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                            created = false;
                        }
                    }
                    if (created && uri != null) {
                        // The whole picked image is read into memory in chunks of up to 1024 bytes
                        // before the file is written.
                        InputStream input = requireContext().getContentResolver().openInputStream(uri);
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = input.read(buffer);
                            if (read < 0) {
                                break;
                            }
                            output.write(buffer, 0, read);
                            output.flush();
                        }
                        output.close();
                        input.close();
                        byte[] bytes = output.toByteArray();
                        // The listener receives TRUE only after the bytes were written, and FALSE
                        // otherwise. On FALSE nothing is shown or changed.
                        MenuItemListener<Boolean> listener = new MenuItemListener<Boolean>() {
                            @Override
                            public final void onResult(Boolean saved) {
                                if (saved) {
                                    Context context = AddBoxFragment.this.requireContext();
                                    Uri photoUri;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        photoUri = FileProvider.getUriForFile(context, "sort.my.cards.fileProvider", file);
                                    } else {
                                        photoUri = Uri.fromFile(file);
                                    }
                                    AddBoxFragment.this.getBinding().img.setImageURI(photoUri);
                                    AddBoxFragment fragment = AddBoxFragment.this;
                                    AddBoxResultCallback callback = new AddBoxResultCallback(fragment, photoUri);
                                    // turn the shown image into a bitmap of its intrinsic size
                                    Drawable drawable = fragment.getBinding().img.getDrawable();
                                    // The bitmap gets the drawable's intrinsic size, not the size
                                    // of the view.
                                    int intrinsicWidth = drawable.getIntrinsicWidth();
                                    int intrinsicHeight = drawable.getIntrinsicHeight();
                                    Bitmap bitmap;
                                    // A BitmapDrawable's own bitmap is reused when it already has
                                    // the intrinsic size. Otherwise a filtered, scaled copy is
                                    // made.
                                    if (drawable instanceof BitmapDrawable) {
                                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                                        if (intrinsicWidth == bitmapDrawable.getBitmap().getWidth()
                                                && intrinsicHeight == bitmapDrawable.getBitmap().getHeight()) {
                                            bitmap = bitmapDrawable.getBitmap();
                                        } else {
                                            bitmap = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(),
                                                    intrinsicWidth, intrinsicHeight, true);
                                        }
                                    } else {
                                        // Any other drawable is drawn into a new ARGB_8888 bitmap.
                                        // Its bounds are saved and put back around the draw, so
                                        // the ImageView's layout of the drawable is kept.
                                        Rect bounds = drawable.getBounds();
                                        int left = bounds.left;
                                        int top = bounds.top;
                                        int right = bounds.right;
                                        int bottom = bounds.bottom;
                                        bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,
                                                Bitmap.Config.ARGB_8888);
                                        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                                        drawable.draw(new Canvas(bitmap));
                                        drawable.setBounds(left, top, right, bottom);
                                    }
                                    // extract the image's colours in the background, defaulting to black
                                    Ref.IntRef color = new Ref.IntRef();
                                    color.element = Color.BLACK;
                                    Palette.Builder paletteBuilder = new Palette.Builder(bitmap);
                                    // Palette keeps at most five colours, taken from the whole
                                    // bitmap. generate hands its result to a DependencyHolder
                                    // built from the colour holder and the callback made with
                                    // photoUri.
                                    paletteBuilder.maximumColorCount(5);
                                    paletteBuilder.setRegion(0, 0, bitmap.getWidth(), bitmap.getHeight());
                                    paletteBuilder.generate(new DependencyHolder(color, callback));
                                    // btnAdd is hidden once the new image has been shown.
                                    AddBoxFragment.this.getBinding().btnAdd.setVisibility(View.GONE);
                                }
                            }
                        };
                        // If photoPath names a directory, the write is skipped and FALSE is
                        // reported.
                        if (!file.isDirectory()) {
                            try (FileOutputStream fileOutput = new FileOutputStream(file)) {
                                fileOutput.write(bytes);
                                // try-with-resources closes the stream again after this explicit
                                // close, which FileOutputStream allows.
                                fileOutput.close();
                                listener.onResult(Boolean.TRUE);
                                // Returning here keeps the FALSE report below from also running
                                // after a successful write.
                                return;
                            } catch (Exception e) {
                                // A failed write is only logged, and then reported as FALSE below.
                                e.printStackTrace();
                            }
                        }
                        listener.onResult(Boolean.FALSE);
                        return;
                    }
                }
            }
        } catch (Throwable thrown) {
            // Every failure in the body, checked or not, is rethrown as it is. Only file creation
            // and the file write are caught above.
            throw sneakyThrow(thrown);
        }
    }

    public final AppDataBase getAppDataBase() {
        // Every late field here uses the same pattern: a null field throws
        // UninitializedPropertyAccessException naming it, and the throw null after it is never
        // reached.
        AppDataBase appDataBase = this.appDataBase;
        if (appDataBase == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appDataBase");
            throw null;
        }
        return appDataBase;
    }

    /**
     * binding is set only in onCreateView, after every required view has been found, so this fails
     * if called before the view exists.
     */
    public final FragAddboxBinding getBinding() {
        FragAddboxBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return binding;
    }

    /**
     * Used by onViewCreated to load the stored image string of the box being edited.
     */
    public final void setImgRes(String imgRes) {
        this.imgRes = imgRes;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        enableOptionsMenu();
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add, menu);
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable passes through unchanged,
        // checked or not. The RuntimeException return type only lets the caller write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
