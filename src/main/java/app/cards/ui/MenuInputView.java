/*
 * Edits one MenuBean through a text field, in one of two modes. setContent puts the bean's content
 * in the field with its name as the hint, and getContent copies the edited text back into the
 * content; setTemplate and getTemplate do the same with the name instead. Both getters change and
 * return the bean stored by the last setter, so a setter must run before either getter.
 */
package app.cards.ui;

import app.boxes.ui.ViewClickListener;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import my.fav.sort.bean.MenuBean;

import app.backup.MenuItemListener;

import sort.my.cards.R;

public final class MenuInputView extends LinearLayout {

    public final static int DEFAULT_FLAG = 0;
    public MenuItemListener<String> listener;
    public TextInputEditText input;
    public ImageView imgClose;

    public MenuBean menuBean;

    public TextInputLayout inputTitle;


    public MenuBean getContent() {
        // String.valueOf turns the field's Editable into a plain String; the stored bean itself is
        // changed, not a copy.
        getMenuBean().setMenuContent(String.valueOf(getInput().getText()));
        return getMenuBean();
    }

    public ImageView getImgClose() {
        return imgClose;
    }

    public TextInputEditText getInput() {
        return input;
    }

    public TextInputLayout getInputTitle() {
        return inputTitle;
    }

    public MenuItemListener<String> getListener() {
        return listener;
    }

    public MenuBean getMenuBean() {
        return menuBean;
    }

    public MenuBean getTemplate() {
        // Mirrors getContent but writes the text into the name, replacing whatever name
        // setTemplate loaded.
        getMenuBean().setMenuName(String.valueOf(getInput().getText()));
        return getMenuBean();
    }

    public void setContent(MenuBean menuBean) {
        setMenuBean(menuBean);
        // An empty or null name leaves the hint from any earlier call in place.
        if (!TextUtils.isEmpty(menuBean.getMenuName())) {
            getInputTitle().setHint(menuBean.getMenuName());
        }
        // The content fills the field and the name is only a hint, unlike setTemplate, which puts
        // the name in the field.
        getInput().setText(menuBean.getMenuContent());
    }

    public void setEdit(boolean edit) {
        getImgClose().setVisibility(edit ? View.VISIBLE : View.GONE);
    }

    public void setImgClose(ImageView imgClose) {
        this.imgClose = imgClose;
    }

    public void setInput(TextInputEditText input) {
        this.input = input;
    }

    public void setInputTitle(TextInputLayout inputTitle) {
        this.inputTitle = inputTitle;
    }

    public void setListener(MenuItemListener<String> listener) {
        this.listener = listener;
    }

    public void setMenuBean(MenuBean menuBean) {
        this.menuBean = menuBean;
    }

    public void setMenuListener(MenuItemListener<String> listener) {
        this.listener = listener;
    }

    public void setTemplate(MenuBean bean) {
        setMenuBean(bean);
        // The bean's content is left as it is, and the hint is not changed here.
        getInput().setText(bean.getMenuName());
    }

    public MenuInputView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.ly_menu_input, this, true);
        inputTitle = (TextInputLayout) findViewById(R.id.tv_toptitle);
        input = (TextInputEditText) findViewById(R.id.tv_title);
        imgClose = (ImageView) findViewById(R.id.img_close);
        // Code 4 is passed with this view to the close listener, where ImageAddView uses 3.
        getImgClose().setOnClickListener(new ViewClickListener(this,4));
    }
}
