/*
 * Keeps a ScaleMenuView's bean and label in step with its seek bar.
 */
package app.cards.ui;

import android.widget.SeekBar;

public final class MenuProgressListener implements SeekBar.OnSeekBarChangeListener {

  public final ScaleMenuView editor;

    public MenuProgressListener(ScaleMenuView menuEditor) {
        editor = menuEditor;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user and programmatic changes alike, since fromUser is ignored; progress 40
        // with name Size stores "40" and shows "Size:40".
        editor.getMenuBean().setMenuContent(String.valueOf(progress));
        editor.getTvTitle().setText(editor.getMenuBean().getMenuName() + ":" + editor.getMenuBean().getMenuContent());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
