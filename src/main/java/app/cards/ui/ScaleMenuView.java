/*
 * A LinearLayout that shows one menu row, with a title, a seek bar, a scale label and an editable
 * scale field, and switches between a read-only display and an edit mode. setContent or
 * setTemplate stores a MenuBean and fills the title, seek bar progress and scale field from it.
 * setEdit swaps which widgets are visible and copies the edited scale into the label. getTemplate
 * writes the edited scale back into the stored bean. The constructor assigns every widget before
 * it attaches the click and seek listeners, and those listeners receive this view.
 */
package app.cards.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import app.backup.MenuItemListener;
import app.boxes.ui.MultiClickListener;

import kotlin.jvm.internal.Intrinsics;

import my.fav.sort.bean.MenuBean;

import sort.my.cards.R;

public final class ScaleMenuView extends LinearLayout {

    public static final int initialValue = 0;

    /**
     * Each widget field is assigned once in the constructor from the inflated layout. Its getter
     * throws UninitializedPropertyAccessException while the field is still null.
     */
    public TextView tvTitle;
    public TextView tvScale;
    public LinearLayout lyScale;
    public EditText etScale;
    public ImageView imgClose;
    public AppCompatSeekBar seekbar;
    /**
     * Can be null, because setListener accepts null while setMenuListener rejects it.
     */
    public MenuItemListener<String> listener;
    /**
     * Null until setContent, setTemplate or setMenuBean runs. getTemplate changes this same object
     * instead of a copy, so callers holding the bean see the new scale.
     */
    public MenuBean menuBean;

    public final TextView getTvTitle() {
        TextView textView = this.tvTitle;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvTitle");
            throw null;
        }
        return textView;
    }

    /**
     * Every setter rejects a null argument, but the backing fields are public and can still be
     * written directly.
     */
    public final void setTvTitle(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.tvTitle = textView;
    }

    public final TextView getTvScale() {
        TextView textView = this.tvScale;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvScale");
            throw null;
        }
        return textView;
    }

    public final void setTvScale(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.tvScale = textView;
    }

    public final LinearLayout getLyScale() {
        LinearLayout linearLayout = this.lyScale;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lyScale");
            throw null;
        }
        return linearLayout;
    }

    public final void setLyScale(LinearLayout linearLayout) {
        Intrinsics.checkNotNullParameter(linearLayout, "<set-?>");
        this.lyScale = linearLayout;
    }

    public final EditText getEtScale() {
        EditText editText = this.etScale;
        if (editText != null) {
            return editText;
        }
        Intrinsics.throwUninitializedPropertyAccessException("etScale");
        throw null;
    }

    public final void setEtScale(EditText editText) {
        Intrinsics.checkNotNullParameter(editText, "<set-?>");
        this.etScale = editText;
    }

    public final ImageView getImgClose() {
        ImageView imageView = this.imgClose;
        if (imageView != null) {
            return imageView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("imgClose");
        throw null;
    }

    public final void setImgClose(ImageView imageView) {
        Intrinsics.checkNotNullParameter(imageView, "<set-?>");
        this.imgClose = imageView;
    }

    public final AppCompatSeekBar getSeekbar() {
        AppCompatSeekBar appCompatSeekBar = this.seekbar;
        if (appCompatSeekBar != null) {
            return appCompatSeekBar;
        }
        Intrinsics.throwUninitializedPropertyAccessException("seekbar");
        throw null;
    }

    public final void setSeekbar(AppCompatSeekBar appCompatSeekBar) {
        Intrinsics.checkNotNullParameter(appCompatSeekBar, "<set-?>");
        this.seekbar = appCompatSeekBar;
    }

    /**
     * Throws until setContent, setTemplate or setMenuBean has run, so getTemplate cannot be called
     * before one of them.
     */
    public final MenuBean getMenuBean() {
        MenuBean menuBean = this.menuBean;
        if (menuBean != null) {
            return menuBean;
        }
        Intrinsics.throwUninitializedPropertyAccessException("menuBean");
        throw null;
    }

    public final void setMenuBean(MenuBean menuBean) {
        Intrinsics.checkNotNullParameter(menuBean, "<set-?>");
        this.menuBean = menuBean;
    }

    public ScaleMenuView(Context context) {
        super(context);

        // Inflates with attachToRoot set to true, so the layout's views become children of this
        // view. The findViewById lookups below depend on running after this line.
        LayoutInflater.from(getContext()).inflate(R.layout.ly_menu_seekbar, this, true);

        // Each lookup is null-checked before the cast, so a layout that lacks one of these ids
        // fails here in the constructor rather than later in a getter.
        View titleView = findViewById(R.id.tv_title);
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(R.id.tv_title)");
        setTvTitle((TextView) titleView);
        View scaleView = findViewById(R.id.tv_scale);
        Intrinsics.checkNotNullExpressionValue(scaleView, "findViewById(R.id.tv_scale)");
        setTvScale((TextView) scaleView);
        View scaleLayout = findViewById(R.id.ly_scale);
        Intrinsics.checkNotNullExpressionValue(scaleLayout, "findViewById(R.id.ly_scale)");
        setLyScale((LinearLayout) scaleLayout);
        View seekbarView = findViewById(R.id.seekbar);
        Intrinsics.checkNotNullExpressionValue(seekbarView, "findViewById(R.id.seekbar)");
        setSeekbar((AppCompatSeekBar) seekbarView);
        View scaleInput = findViewById(R.id.et_scale);
        Intrinsics.checkNotNullExpressionValue(scaleInput, "findViewById(R.id.et_scale)");
        setEtScale((EditText) scaleInput);
        View closeView = findViewById(R.id.img_close);
        Intrinsics.checkNotNullExpressionValue(closeView, "findViewById(R.id.img_close)");
        setImgClose((ImageView) closeView);
        // Listeners are attached only after every widget field is assigned, so any getter they
        // call on this view already returns a widget.
        getImgClose().setOnClickListener(new MultiClickListener(this, 4));
        getSeekbar().setOnSeekBarChangeListener(new MenuProgressListener(this));
    }

    public final MenuItemListener<String> getListener() {
        return this.listener;
    }

    public final void setListener(MenuItemListener<String> listener) {
        this.listener = listener;
    }

    /**
     * Same assignment as setListener, except that it refuses null.
     */
    public final void setMenuListener(MenuItemListener<String> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    /**
     * In edit mode the close icon and the scale input row show and the plain label hides.
     * Otherwise it does the reverse and rebuilds the label from the field's current text. For
     * example, a field holding 1.5 gives the scale string followed by ":1.5". Leaving edit mode
     * updates only the label; the bean keeps its old scale until getTemplate runs.
     */
    public final void setEdit(boolean isEdit) {
        if (isEdit) {
            this.getImgClose().setVisibility(View.VISIBLE);
            this.getTvScale().setVisibility(View.GONE);
            this.getLyScale().setVisibility(View.VISIBLE);
        } else {
            this.getImgClose().setVisibility(View.GONE);
            this.getLyScale().setVisibility(View.GONE);
            this.getTvScale().setVisibility(View.VISIBLE);
            String tvScale = this.getContext().getString(R.string.scale) + ":" + this.getEtScale().getText();
            this.getTvScale().setText(tvScale);
        }
    }

    /**
     * The menu content must be an integer string, because it is parsed with Integer.parseInt to
     * set the seek bar progress. For name "Size" and content "40", the title reads "Size:40", the
     * progress becomes 40 and the field shows the bean's scale as text. Content such as "abc"
     * throws NumberFormatException after the bean is already stored and the title already set, so
     * the scale field keeps its old text.
     */
    public final void setContent(MenuBean menuBean) {
        Intrinsics.checkNotNullParameter(menuBean, "menuBean");
        this.setMenuBean(menuBean);
        String content = menuBean.getMenuName() + ":" + menuBean.getMenuContent();
        this.getTvTitle().setText(content);
        this.getSeekbar().setProgress(Integer.parseInt(menuBean.getMenuContent()));
        this.getEtScale().setText(String.valueOf(menuBean.getScale()));
    }

    /**
     * Performs exactly the same steps as setContent, so the two produce the same view state for
     * the same bean.
     */
    public final void setTemplate(MenuBean menuBean) {
        Intrinsics.checkNotNullParameter(menuBean, "menuBean");
        this.setMenuBean(menuBean);
        String content = menuBean.getMenuName() + ":" + menuBean.getMenuContent();
        this.getTvTitle().setText(content);
        this.getSeekbar().setProgress(Integer.parseInt(menuBean.getMenuContent()));
        this.getEtScale().setText(String.valueOf(menuBean.getScale()));
    }

    /**
     * Parses the scale field with Float.parseFloat and stores the result on the held bean, then
     * returns that same bean. For example, the text "2.5" sets scale 2.5f. Non-numeric text throws
     * NumberFormatException and leaves the bean's scale as it was.
     */
    public final MenuBean getTemplate() {
        this.getMenuBean().setScale(Float.parseFloat(this.getEtScale().getText().toString()));
        return this.getMenuBean();
    }
}
