/*
 * Shared helpers for the backup screens: a permission check, a delete confirmation dialog, Glide
 * image loading, a compact time stamp formatter, dp-to-pixel conversion and the real screen size.
 * All helpers live on one Helpers object held in utils, and the static dp2Px and getScreenSize
 * pass straight through to it. The shared thumbnail RequestOptions is built once, when the class
 * loads. The application instance must already exist at that point, because the 10 dp corner
 * radius is converted through the application's display density.
 */
package app.backup;

import android.os.Build;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Objects;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.jvm.internal.Intrinsics;
import my.fav.sort.CardApplication;
import sort.my.cards.R;

public final class AppUtils {
    /**
     * Must stay declared above the static block. Static initializers run in textual order, so
     * utils is assigned before the block below calls utils.dpToPx.
     */
    public static final Helpers utils = new Helpers();

    /** Static forms of utils.dpToPx and utils.getScreenSize, as the Kotlin screens call them. */
    public static float dp2Px(int dp) {
        return utils.dpToPx(dp);
    }

    public static int[] getScreenSize(Activity activity) {
        return utils.getScreenSize(activity);
    }
    /**
     * Applies a center crop, then corners rounded by 10 dp, and is used by loadThumbnail. With a
     * density of 2.75 the radius is 27.5 px, which the int cast truncates to 27.
     */
    public static final RequestOptions requestOptions;

    static {
        RequestOptions baseOptions = new RequestOptions();
        RequestOptions transformed = baseOptions.transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) utils.dpToPx(10))));
        Intrinsics.checkNotNullExpressionValue(transformed, "RequestOptions().transfo…rners(dp2px(10).toInt()))");
        requestOptions = transformed;
    }

    public static final class Helpers {
        /**
         * Returns true only when every listed permission is granted, and an empty array gives
         * true. The loop ends with false at the first permission that is denied or whose check
         * throws.
         */
        public final boolean hasPermissions(Context context, String[] permissions) {
            int length;
            boolean result;
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(permissions, "permissions");
            length = permissions.length;
            int index = 0;
            while (true) {
                if (index >= length) {
                    result = true;
                    break;
                }
                String permission = permissions[index];
                index++;
                boolean hasPermission = false;
                try {
                    // Stays 0 if the package lookup fails, which sends the check to the
                    // PermissionChecker branch below.
                    int targetVersion = 0;
                    try {
                        PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        ApplicationInfo appInfo = pkgInfo.applicationInfo;
                        targetVersion = appInfo.targetSdkVersion;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Runtime permissions start at target SDK 23.
                    if (targetVersion >= Build.VERSION_CODES.M) {
                        int grant = ContextCompat.checkSelfPermission(context, permission);
                        hasPermission = grant == PackageManager.PERMISSION_GRANTED;
                    } else {
                        int grant = PermissionChecker.checkSelfPermission(context, permission);
                        hasPermission = grant == PackageManager.PERMISSION_GRANTED;
                    }
                    if (hasPermission) {
                        // A granted permission moves the loop on to the next one. Only a denial or
                        // an exception falls through to the false result.
                        continue;
                    }
                } catch (Exception e) {
                    hasPermission = false;
                }
                result = false;
                break;
            }
            return result;
        }

        /**
         * Only the positive button calls back, and it passes TRUE. Cancelling just dismisses the
         * dialog, so the callback never receives FALSE from here.
         */
        public final void showDeleteConfirm(Context context, MenuItemListener<Boolean> callback) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            builder.setTitle(context.getString(R.string.warmhint));
            builder.setMessage(context.getString(R.string.delete_hint));
            builder.setPositiveButton(context.getString(R.string.confirm), new ConfirmClickListener(callback));
            builder.setNegativeButton(context.getString(R.string.cancel), new CancelClickListener());
            builder.create().show();
        }

        public final void loadImage(ImageView imgview, String url, int size) {
            Intrinsics.checkNotNullParameter(imgview, "imgview");
            // Uses the application instance rather than the view's context, so the request follows
            // the application's lifecycle and not an activity's. The image is requested at size by
            // size pixels.
            RequestManager requestManager = Glide.with(CardApplication.Companion.getInstance());
            Objects.requireNonNull(requestManager);
            RequestBuilder<Drawable> builder = requestManager.load(url);
            builder.override(size, size).into(imgview);
        }

        public final void loadThumbnail(ImageView view, String url) {
            Intrinsics.checkNotNullParameter(url, "url");
            RequestManager requestManager = Glide.with(CardApplication.Companion.getInstance());
            Objects.requireNonNull(requestManager);
            RequestBuilder<Drawable> requestBuilder = requestManager.load(url);
            // Applies the shared crop and rounded-corner options and requests a 640 by 640 pixel
            // image.
            requestBuilder.apply(AppUtils.requestOptions).override(640, 640).into(view);
        }

        /**
         * Produces twelve digits in the device's default time zone: four for the year, then two
         * each for month, day, hour (0 to 23) and minute. Backup file names append this string to
         * a fixed prefix.
         */
        public final String formatTime(long time) {
            String res = new SimpleDateFormat("yyyyMMddHHmm").format(Long.valueOf(time));
            Intrinsics.checkNotNullExpressionValue(res, "SimpleDateFormat(\"yyyyMMddHHmm\").format(time)");
            return res;
        }

        public final float dpToPx(int dp) {
            // Multiplies by the display density of the application's resources, so 10 dp on a
            // density 2.0 screen gives 20.0 px. The result is not rounded.
            return dp * CardApplication.Companion.getInstance().getResources().getDisplayMetrics().density;
        }

        public final int[] getScreenSize(Activity activity) {
            Point point = new Point();
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            // getRealSize reports the full display, including areas taken by system bars. The
            // returned array holds the width first, then the height, in pixels.
            defaultDisplay.getRealSize(point);
            return new int[] {point.x, point.y};
        }

        /**
         * Dismisses the dialog before reporting TRUE, so the callback runs while the dialog is
         * already closing.
         */
        public static final class ConfirmClickListener implements DialogInterface.OnClickListener {
            public final MenuItemListener<Boolean> callback;

            public ConfirmClickListener(MenuItemListener<Boolean> callback) {
                this.callback = callback;
            }

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                this.callback.onResult(Boolean.TRUE);
            }
        }

        /**
         * Only closes the dialog; no callback is told that the user cancelled.
         */
        public static final class CancelClickListener implements DialogInterface.OnClickListener {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }
    }
}
