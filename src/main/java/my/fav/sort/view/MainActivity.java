package my.fav.sort.view;

import app.boxes.ui.AgreePrivacyListener;
import app.boxes.ui.FinishActivityListener;
import app.boxes.ui.FinishActivityListenerB;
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

import c5.j_2;

import com.google.android.material.appbar.MaterialToolbar;

import d.i_2;

import databinding.ActMainBinding;

import h0.b0_2;

import java.util.HashSet;

import my.fav.sort.bean.MessBean;
import my.fav.sort.bean.TemplateBean;
import my.fav.sort.bean.TypeBean;
import my.fav.sort.db.AppDataBase;

import org.greenrobot.eventbus.ThreadMode;

import sort.my.cards.R;

import w0.h_2;
import w0.q_2;
import w0.r_2;

/**
 * Hosts the toolbar and type label, seeds data on first launch, and asks for storage access only
 * after the privacy consent flag is set.
 */
public final class MainActivity extends i_2 {
    public static final int zero = 0;

    public androidx.activity.result.c_2<Intent> permissionLauncher;
    public androidx.activity.result.c_2<Intent> fileResult;
    public String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public z0.b_2 appBarConfiguration;
    public ActMainBinding binding;

    public AppDataBase appDataBase;

    /**
     * In template edit mode, back posts event 5 instead of navigating, so edit mode must be left
     * first.
     */
    @Override
    public final void onBackPressed() {
        if (TemplateFragment.isEditMode) {
            c5.c_2.b().f(new MessBean<>(5, zero));
        } else {
            // Runs before the pop, so it checks the destination being left.
            updateTypeVisibility();
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        b0_2.a(getWindow(), false);
        super.onCreate(savedInstanceState);
        // Paired with the unregister call in onDestroy; the two must stay matched.
        c5.c_2.b().j(this);
        appDataBase = AppDataBase.Companion.getAppDataBase();
        View rootView = getLayoutInflater().inflate(R.layout.act_main, null, false);
        // viewId tracks the view being looked up, so the exception below names the one that was
        // missing.
        int viewId = R.id.toolbar;
        MaterialToolbar toolbar = (MaterialToolbar) c.a_2.F(rootView, R.id.toolbar);
        if (toolbar != null) {
            viewId = R.id.type;
            TextView type = (TextView) c.a_2.F(rootView, R.id.type);
            if (type != null) {
                CoordinatorLayout layout = (CoordinatorLayout) rootView;
                binding = new ActMainBinding(layout, toolbar, type);
                setContentView(layout);
                MaterialToolbar toolbar2 = (MaterialToolbar) binding.toolbar;
                s().w(toolbar2);
                navController = c.a_2.G(this);
                r_2 navGraph = navController.h();
                HashSet<Integer> topLevelDestinations = new HashSet<>();
                topLevelDestinations.add(r_2.q.a(navGraph).j);
                appBarConfiguration = new z0.b_2(topLevelDestinations, null, new MainActivityKeyAdapter(), null);
                c.a_2.n0(this, navController, appBarConfiguration);

                toolbar2.setOnClickListener(MainMenuClickListener.INSTANCE);
                TextView type2 = (TextView) binding.type;
                type2.setOnClickListener(MessageSendClickListener.INSTANCE);

                // The shared store is created lazily; each use repeats this check.
                if (PreferenceStore.instance == null) {
                    PreferenceStore.instance = new PreferenceStore();
                }
                PreferenceStore store = PreferenceStore.instance;
                boolean isInit = store.preferences.getBoolean("app_init", false);
                // The flag is written only after both inserts, so if the process ends before the
                // commit, the seed rows are inserted again on the next launch.
                if (!isInit) {
                    // first launch: seed a default type and template
                    appDataBase.menuDao().insert(new TypeBean(1, "风景"));

                    // Seed template with four fields: two of menuType 0 with empty content, and
                    // two of menuType 1 with content "0" and scale 0.5.
                    appDataBase.templateDao().insert(new TemplateBean(zero, "风景", "打卡排行榜",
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
                // Falls back to R.string.all when no type was saved; the label shows it in
                // parentheses, e.g. "(" + name + ")".
                String defaultType = PreferenceStore.instance.getString("type_name", getString(R.string.all));
                type2.setText("(" + defaultType + ")");

                // Both launchers are assigned before any dialog below can call fileResult.
                permissionLauncher = o(new b.c_2(), new PermissionRequestHandler(this, 4));
                fileResult = o(new b.c_2(), new FolderPickerHandler(this));
                if (PreferenceStore.instance == null) {
                    PreferenceStore.instance = new PreferenceStore();
                }
                PreferenceStore preferenceStore = PreferenceStore.instance;
                // Until consent is stored, the consent dialog is shown instead and no storage
                // request is made.
                boolean isYszc = preferenceStore.preferences.getBoolean("ysxy", false);
                if (isYszc) {
                    requestStoragePermission();
                } else {
                    a3.b_2 materialAlertDialogBuilder = new a3.b_2(this);
                    materialAlertDialogBuilder.a.d = getString(R.string.yszc);
                    materialAlertDialogBuilder.a.f = getString(R.string.ysxy);
                    materialAlertDialogBuilder.c(getString(R.string.confirm), new AgreePrivacyListener(this));
                    materialAlertDialogBuilder.b(getString(R.string.cancel), new FinishActivityListenerB(this));
                    materialAlertDialogBuilder.a().show();
                }
                return;
            }
        }
        // Reached only when the toolbar or the type view is missing from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
    }

    /**
     * Event 1 sets the toolbar title, 2 sets the label text in parentheses, and 3 hides the label
     * when the data is "0" and shows it otherwise.
     */
    @j_2(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(MessBean<String> event) {
        q1.a_2.f(event, "event");
        if (1 == event.getType()) {
            ((MaterialToolbar) binding.toolbar).setTitle(event.getData());
        } else if (2 == event.getType()) {
            ((TextView) binding.type).setText("(" + event.getData() + ")");
        } else if (3 == event.getType()) {
            ((TextView) binding.type).setVisibility(TextUtils.equals(event.getData(), "0") ? View.GONE : View.VISIBLE);
        }
    }

    public h_2 navController;

    public final h_2 getNavController() {
        return navController;
    }


    /**
     * Same edit-mode guard as back; returning true consumes the up action. Otherwise it navigates
     * up and falls back to super.
     */
    @Override
    public final boolean v() {
        if (TemplateFragment.isEditMode) {
            c5.c_2.b().f(new MessBean<>(5, zero));
            return true;
        }
        updateTypeVisibility();
        return t.d_2.l(getNavController(), appBarConfiguration) || super.v();
    }

    /**
     * Shows the label only on template or addbox; it never hides it, since hiding is left to event
     * 3. A null destination matches neither.
     */
    public final void updateTypeVisibility() {
        q_2 destination = getNavController().f();
        boolean isHome = destination != null && destination.j == (R.id.template);
        if (!isHome) {
            destination = getNavController().f();
            isHome = destination != null && destination.j == (R.id.addbox);

        }
        if (isHome) {
            ((TextView) binding.type).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Above Q, a stored tree URI whose grant can still be taken skips the picker dialog. An empty
     * or rejected URI shows the dialog. On Q and below, read/write permissions are requested with
     * code 1 only when they are not yet held.
     */
    public final void requestStoragePermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (PreferenceStore.instance == null) {
                PreferenceStore.instance = new PreferenceStore();
            }
            PreferenceStore preferenceStore = PreferenceStore.instance;
            String uriTree = preferenceStore.getString("uriTree", "");
            if (!TextUtils.isEmpty(uriTree)) {
                try {
                    Uri uri = Uri.parse(uriTree);
                    getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    return;
                } catch (SecurityException e) {
                    // stored grant is no longer valid; ask for the folder again
                }
            }
            showStorageAccessDialog();
        } else if (!AppUtils.utils.hasPermissions(this, storagePermissions)) {
            x.a_2.c(this, storagePermissions, 1);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        q1.a_2.f(permissions, "permissions");
        q1.a_2.f(grantResults, "grantResults");
        // Code 1 matches the request in requestStoragePermission. The settings dialog appears only
        // while the permissions are still missing.
        if (requestCode == 1 && !AppUtils.utils.hasPermissions(this, storagePermissions)) {
            a3.b_2 materialAlertDialogBuilder = new a3.b_2(this);
            materialAlertDialogBuilder.a.d = getString(R.string.permis_requset);
            materialAlertDialogBuilder.a.f = getString(R.string.need_permis);
            materialAlertDialogBuilder.c(getString(R.string.go_shouquan), new OpenAppSettingsListener(this));
            materialAlertDialogBuilder.b(getString(R.string.cancel), new FinishActivityListener(this));
            materialAlertDialogBuilder.a().show();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Confirm opens the system folder picker through fileResult; cancel finishes the activity.
     */
    public final void showStorageAccessDialog() {
        a3.b_2 materialAlertDialogBuilder = new a3.b_2(this);
        materialAlertDialogBuilder.a.d = getString(R.string.hint);
        materialAlertDialogBuilder.a.f = getString(R.string.saf_hint);
        materialAlertDialogBuilder.c(getString(R.string.go_shouquan), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                fileResult.a(intent);
            }
        });
        materialAlertDialogBuilder.b(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        materialAlertDialogBuilder.a().show();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, mirroring the registration in onCreate.
        c5.c_2.b().l(this);
    }
}
