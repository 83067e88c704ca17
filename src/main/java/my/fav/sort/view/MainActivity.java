/*
 * Hosts the navigation graph under a toolbar that also carries a type label shown as "(name)". On
 * first launch it seeds one type and one template into the database. Then it gates the app on a
 * privacy consent dialog and on storage access: above Android Q through a persisted document-tree
 * grant, below through runtime permissions. EventBus messages retitle the toolbar and change or
 * toggle the label. While TemplateFragment is in edit mode, back and up post a type-5 message and
 * stay on the current screen.
 */
package my.fav.sort.view;

import app.boxes.ui.AgreePrivacyListener;
import app.boxes.ui.FinishActivityListener;
import app.boxes.ui.MainActivityKeyAdapter;
import app.boxes.ui.MainMenuClickListener;
import app.boxes.ui.MessageSendClickListener;
import app.boxes.ui.OpenAppSettingsListener;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.backup.AppUtils;
import app.backup.PreferenceStore;
import app.data.FolderPickerHandler;
import app.data.PermissionRequestHandler;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.google.android.material.appbar.MaterialToolbar;

import androidx.appcompat.app.AppCompatActivity;

import sort.my.cards.databinding.ActMainBinding;

import androidx.core.view.WindowCompat;

import java.util.HashSet;

import my.fav.sort.bean.MessBean;
import my.fav.sort.bean.TemplateBean;
import my.fav.sort.bean.TypeBean;
import my.fav.sort.db.AppDataBase;

import org.greenrobot.eventbus.ThreadMode;

import sort.my.cards.R;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

public final class MainActivity extends AppCompatActivity {
    /**
     * Used both as the data of the type-5 message and as the seeded template's first argument.
     */
    public static final int zero = 0;

    /**
     * Registered in onCreate with a PermissionRequestHandler built from this activity and 4.
     */
    public ActivityResultLauncher<Intent> permissionLauncher;
    /**
     * Launched from showStorageAccessDialog; the picked tree is delivered to FolderPickerHandler.
     */
    public ActivityResultLauncher<Intent> fileResult;
    /**
     * Checked and requested only on the path for Android Q and below.
     */
    public String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public AppBarConfiguration appBarConfiguration;
    public ActMainBinding binding;

    public AppDataBase appDataBase;

    @Override
    public final void onBackPressed() {
        // In edit mode, back posts a type-5 message and does not pop the back stack.
        if (TemplateFragment.isEditMode) {
            EventBus.getDefault().post(new MessBean<>(5, zero));
        } else {
            // Runs before super, so it checks the destination being left, not the one returned to.
            updateTypeVisibility();
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Lets the layout draw behind the system bars; it is set before super.onCreate.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        super.onCreate(savedInstanceState);
        // Needed for onMessageEvent to receive messages; it is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        appDataBase = AppDataBase.Companion.getAppDataBase();
        View rootView = getLayoutInflater().inflate(R.layout.act_main, null, false);
        int viewId = R.id.toolbar;
        // viewId tracks the lookup in progress, so the final exception names the missing view. For
        // example, if the toolbar is found but type is not, the message names R.id.type.
        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        if (toolbar != null) {
            viewId = R.id.type;
            TextView type = ViewBindings.findChildViewById(rootView, R.id.type);
            if (type != null) {
                CoordinatorLayout layout = (CoordinatorLayout) rootView;
                binding = new ActMainBinding(layout, toolbar, type);
                setContentView(layout);
                setSupportActionBar(toolbar);
                // nav_host must hold a NavHostFragment, otherwise this cast throws.
                navController = ((NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host)).getNavController();
                NavGraph navGraph = navController.getGraph();
                HashSet<Integer> topLevelDestinations = new HashSet<>();
                // Only the start destination counts as top level, so every other destination shows
                // an up arrow.
                topLevelDestinations.add(NavGraph.Companion.findStartDestination(navGraph).getId());
                // The fallback listener is consulted when navigateUp has nowhere to go.
                appBarConfiguration = new AppBarConfiguration.Builder(topLevelDestinations).setFallbackOnNavigateUpListener(new MainActivityKeyAdapter()).build();
                NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);

                toolbar.setOnClickListener(MainMenuClickListener.INSTANCE);
                type.setOnClickListener(MessageSendClickListener.instance);

                // PreferenceStore is created lazily as a shared instance, so this null check is
                // repeated before each use.
                if (PreferenceStore.instance == null) {
                    PreferenceStore.instance = new PreferenceStore();
                }
                PreferenceStore store = PreferenceStore.instance;
                // The flag is written only after both inserts. If an insert throws, app_init stays
                // false and seeding runs again on the next launch.
                boolean isInit = store.preferences.getBoolean("app_init", false);
                if (!isInit) {
                    // first launch: seed a default type and template
                    appDataBase.typeDao().insertType(new TypeBean(1, "风景"));

                    // The template's category text equals the seeded type's name. Its last
                    // argument is a JSON array of four menu entries: two with menuType 0 and scale
                    // 0.0, and two with menuType 1, content "0" and scale 0.5.
                    appDataBase.templateDao().insertTemplate(new TemplateBean(zero, "风景", "打卡排行榜",
                            "[{\"menuContent\":\"\",\"menuId\":-829942875,\"menuName\":\"名称\",\"menuType\":0,\"scale\":0.0},{\"menuContent\":\"\",\"menuId\":-829942838,\"menuName\":\"简介\",\"menuType\":0,\"scale\":0.0},{\"menuContent\":\"0\",\"menuId\":-829924161,\"menuName\":\"期望\",\"menuType\":1,\"scale\":0.5},{\"menuContent\":\"0\",\"menuId\":-829919530,\"menuName\":\"评分\",\"menuType\":1,\"scale\":0.5}]"));

                    if (PreferenceStore.instance == null) {
                        PreferenceStore.instance = new PreferenceStore();
                    }
                    PreferenceStore store2 = PreferenceStore.instance;
                    store2.editor.putBoolean("app_init", true);
                    store2.editor.commit();
                }

                if (PreferenceStore.instance == null) {
                    PreferenceStore.instance = new PreferenceStore();
                }
                // Falls back to R.string.all when no type has been chosen. The parentheses match
                // the format used by type-2 messages.
                String typeName = PreferenceStore.instance.getString("type_name", getString(R.string.all));
                type.setText("(" + typeName + ")");

                // Both launchers are registered here because activity-result registration has to
                // happen before the activity is started.
                permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PermissionRequestHandler(this, 4));
                fileResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FolderPickerHandler(this));
                if (PreferenceStore.instance == null) {
                    PreferenceStore.instance = new PreferenceStore();
                }
                PreferenceStore preferenceStore = PreferenceStore.instance;
                // "ysxy" set means consent was already given, so storage access is handled at
                // once. Otherwise the positive button goes to AgreePrivacyListener and cancel
                // finishes the activity.
                boolean isYszc = preferenceStore.preferences.getBoolean("ysxy", false);
                if (isYszc) {
                    requestStoragePermission();
                } else {
                    MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(this);
                    materialAlertDialogBuilder.setTitle(getString(R.string.yszc));
                    materialAlertDialogBuilder.setMessage(getString(R.string.ysxy));
                    materialAlertDialogBuilder.setPositiveButton(getString(R.string.confirm), new AgreePrivacyListener(this));
                    materialAlertDialogBuilder.setNegativeButton(getString(R.string.cancel), new FinishActivityListener(this));
                    materialAlertDialogBuilder.create().show();
                }
                // Skips the throw below, which is reached only when toolbar or type is missing.
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    /**
     * Runs on the main thread because every branch touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(MessBean<String> event) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
        // Type 1 sets the toolbar title and type 2 sets the label text. For type 3, data "0" hides
        // the label (GONE) and any other value shows it. Because generics are erased, the type-5
        // MessBean posted here also reaches this method and falls through untouched.
        if (1 == event.getType()) {
            binding.toolbar.setTitle(event.getData());
        } else if (2 == event.getType()) {
            binding.type.setText("(" + event.getData() + ")");
        } else if (3 == event.getType()) {
            binding.type.setVisibility(TextUtils.equals(event.getData(), "0") ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Assigned in onCreate and null before then.
     */
    public NavController navController;

    public final NavController getNavController() {
        return navController;
    }


    @Override
    public final boolean onSupportNavigateUp() {
        // Returning true marks up as handled, so no navigation happens while in edit mode.
        if (TemplateFragment.isEditMode) {
            EventBus.getDefault().post(new MessBean<>(5, zero));
            return true;
        }
        updateTypeVisibility();
        // Falls back to super only when the navigation controller cannot go up.
        return NavigationUI.navigateUp(getNavController(), appBarConfiguration) || super.onSupportNavigateUp();
    }

    /**
     * Makes the label visible when the current destination is template or addbox. This method
     * never hides it; hiding comes only from type-3 messages.
     */
    public final void updateTypeVisibility() {
        NavDestination destination = getNavController().getCurrentDestination();
        boolean showsType = destination != null && destination.getId() == (R.id.template);
        if (!showsType) {
            destination = getNavController().getCurrentDestination();
            showsType = destination != null && destination.getId() == (R.id.addbox);

        }
        if (showsType) {
            binding.type.setVisibility(View.VISIBLE);
        }
    }

    public final void requestStoragePermission() {
        // Versions above Q (API 29) use a persisted folder grant. Q and below use READ and WRITE
        // external storage with request code 1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (PreferenceStore.instance == null) {
                PreferenceStore.instance = new PreferenceStore();
            }
            PreferenceStore preferenceStore = PreferenceStore.instance;
            // An empty value means no folder has been picked yet, so the dialog is shown.
            String uriTree = preferenceStore.getString("uriTree", "");
            if (!TextUtils.isEmpty(uriTree)) {
                try {
                    Uri uri = Uri.parse(uriTree);
                    // Re-asserts the stored grant; on success no dialog is shown.
                    getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    return;
                } catch (SecurityException e) {
                    // stored grant is no longer valid; ask for the folder again
                }
            }
            showStorageAccessDialog();
        } else if (!AppUtils.utils.hasPermissions(this, storagePermissions)) {
            ActivityCompat.requestPermissions(this, storagePermissions, 1);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(permissions, "permissions");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        // Re-checks the actual permission state instead of reading grantResults. If anything is
        // still missing, it offers the app settings or finishes the activity.
        if (requestCode == 1 && !AppUtils.utils.hasPermissions(this, storagePermissions)) {
            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(this);
            materialAlertDialogBuilder.setTitle(getString(R.string.permis_requset));
            materialAlertDialogBuilder.setMessage(getString(R.string.need_permis));
            materialAlertDialogBuilder.setPositiveButton(getString(R.string.go_shouquan), new OpenAppSettingsListener(this));
            materialAlertDialogBuilder.setNegativeButton(getString(R.string.cancel), new FinishActivityListener(this));
            materialAlertDialogBuilder.create().show();
        }
        // Called for every request code, not only code 1.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public final void showStorageAccessDialog() {
        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(this);
        materialAlertDialogBuilder.setTitle(getString(R.string.hint));
        materialAlertDialogBuilder.setMessage(getString(R.string.saf_hint));
        materialAlertDialogBuilder.setPositiveButton(getString(R.string.go_shouquan), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Opens the system folder picker; its result goes to FolderPickerHandler through
                // fileResult.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                fileResult.launch(intent);
            }
        });
        materialAlertDialogBuilder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Without a folder grant the activity closes instead of continuing.
                finish();
            }
        });
        materialAlertDialogBuilder.create().show();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Without this, the bus would keep delivering to, and referencing, a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
