/*
 * Exercises the box list's per-box menu and the add/edit box screen through MainActivity. Helpers
 * find the current navigation fragment, read boxes back from the database by name, search a
 * dialog's view tree for its list, and wait on asynchronous image work while pumping the main
 * looper. One test covers opening a box, pinning, changing type and deleting; the other covers
 * validation, picking a cover image, saving, and editing the saved box in place.
 */
package my.fav.sort;

import static my.fav.sort.BoxListTest.item;
import static my.fav.sort.BoxListTest.names;
import static my.fav.sort.BoxListTest.shownNames;
import static my.fav.sort.BoxListTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;

import my.fav.sort.bean.BoxBean;
import my.fav.sort.db.AppDataBase;
import my.fav.sort.view.AddBoxFragment;
import my.fav.sort.view.BoxFragment;
import my.fav.sort.view.CardsActivity;
import my.fav.sort.view.MainActivity;
import sort.my.cards.R;

/** J6 and J7: the box list's actions and the add / edit box screen, driven from MainActivity. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoxEditTest extends AppTest {

    /** Taps a box's card and picks an entry of its menu. */
    private static void menu(RecyclerView rv, String box, int which) {
        // Tapping the card opens a dialog whose list holds the box's actions; which is the entry's
        // position.
        item(rv, box).performClick();
        dialog().getListView().performItemClick(null, which, which);
        ShadowLooper.idleMainLooper();
    }

    private static Fragment current(MainActivity activity) {
        // Idling first lets a pending navigation finish, so the fragment returned is the one now
        // shown.
        ShadowLooper.idleMainLooper();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static BoxBean stored(String name) {
        // Linear search that returns the first box with that name, or null when none matches.
        for (BoxBean box : AppDataBase.Companion.getInstance().boxDao().getAllBoxes()) {
            if (box.getBoxName().equals(name)) {
                return box;
            }
        }
        return null;
    }

    /** The sheet's list. */
    private static RecyclerView recycler(View view) {
        // Depth-first search that returns the first RecyclerView met, or null if the tree has
        // none.
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static byte[] png(int colour) {
        // A 40×30 image filled with one colour, compressed losslessly as PNG.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 2000 times with 10 ms sleeps, about 20 seconds, idling the main looper each
        // time so results posted back get handled. The final assert fails if the condition never
        // held.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void boxActionsOpenCardsPinRetypeAndDelete() throws Exception {
        // Leaves 洱海 and 西湖 under type 1 for the list, plus 外滩, which the list does not show.
        BoxListTest.prepare(1, "风景");
        BoxBean erhai = stored("洱海");
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "photo");
        // The cover is stored as photo/<id>.png, and the box's cards in the photo/<id> folder;
        // delete must remove both.
        File image = new File(photo, erhai.getBoxId() + ".png");
        File folder = new File(photo, String.valueOf(erhai.getBoxId()));
        assertTrue(folder.mkdirs());
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(png(Color.BLUE));
        }
        new File(folder, "card.png").createNewFile();
        // imgRes holds a FileProvider URI and a colour, separated by ';'.
        erhai.setImgRes(FileProvider.getUriForFile(RuntimeEnvironment.getApplication(),
                "sort.my.cards.fileProvider", image) + ";-1");
        AppDataBase.Companion.getInstance().boxDao().updateBox(erhai);

        MainActivity activity = start().get();
        BoxFragment fragment = BoxListTest.boxFragment(activity);
        RecyclerView rv = activity.findViewById(R.id.rv);
        assertEquals(List.of("洱海", "西湖"), shownNames(rv));

        // Tapping the image opens CardsActivity with the stored bean as the box extra.
        item(rv, "西湖").findViewById(R.id.img).performClick();
        Intent cards = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardsActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals(stored("西湖"), cards.getSerializableExtra("box"));

        // Entry 1 toggles pinning: the first press moves 西湖 to the top, and the second restores
        // the original order.
        menu(rv, "西湖", 1);
        assertEquals(List.of("西湖", "洱海"), shownNames(rv));
        assertTrue(stored("西湖").isTop());
        menu(rv, "西湖", 1);
        assertEquals(List.of("洱海", "西湖"), shownNames(rv));

        // Entry 2 opens the type sheet. Picking 城市 gives 西湖 type 2, so it leaves this list.
        menu(rv, "西湖", 2);
        RecyclerView sheet = fragment.typeDialog.findViewById(R.id.type_list);
        assertEquals(List.of("风景", "城市"), texts(sheet));
        item(sheet, "城市").performClick();
        assertEquals(List.of("洱海"), shownNames(rv));
        assertEquals(2, stored("西湖").getTypeId());

        // Entry 3 asks for confirmation, then removes the box together with its cover file and
        // photo folder.
        menu(rv, "洱海", 3);
        agree();
        assertEquals(List.of(), shownNames(rv));
        assertEquals(List.of("外滩", "西湖"), names(AppDataBase.Companion.getInstance().boxDao().getAllBoxes()));
        assertFalse(image.exists());
        assertFalse(folder.exists());
    }

    @Test
    public void addBoxValidatesSavesAndEdits() throws Exception {
        // Starts with only the 全部 type.
        BoxListTest.consent(0, "全部");
        MainActivity activity = start().get();
        ShadowActivity screen = shadowOf(activity);
        activity.findViewById(R.id.btn_add).performClick();
        AddBoxFragment add = (AddBoxFragment) current(activity);

        // Saving before any image is picked is refused with img_notnull.
        screen.clickMenuItem(R.id.action_add);
        assertEquals(activity.getString(R.string.img_notnull), ShadowToast.getTextOfLatestToast());

        add.getBinding().img.performClick();
        ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(Color.RED)));
        screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // Copying the picked image runs asynchronously, and imgRes is filled only once it is done.
        await(() -> !add.imgRes.isEmpty());
        File photo = new File(activity.getExternalFilesDir(null), "photo/" + add.boxId + ".png");
        assertTrue(photo.length() > 0);
        assertNotNull(add.getBinding().img.getDrawable());
        String[] imgRes = add.imgRes.split(";");
        assertEquals(FileProvider.getUriForFile(activity, "sort.my.cards.fileProvider", photo).toString(), imgRes[0]);
        int colour = Integer.parseInt(imgRes[1]);
        assertNotEquals(Color.BLACK, colour);
        // The mask keeps alpha and the top five bits of each channel. RED, 0xFFFF0000, becomes
        // 0xFFF80000, so an extracted 0xFFFA0302 would still pass.
        assertEquals(Color.RED & 0xFFF8F8F8, colour & 0xFFF8F8F8);

        // An image alone is not enough; without name, hint, template and type, saving shows
        // box_params_notnull.
        screen.clickMenuItem(R.id.action_add);
        assertEquals(activity.getString(R.string.box_params_notnull), ShadowToast.getTextOfLatestToast());

        add.getBinding().boxName.setText("黄山");
        add.getBinding().boxHint.setText("安徽");
        add.getBinding().btnTemplate.performClick();
        item(recycler(add.templateDialog.getWindow().getDecorView()), "风景").performClick();
        add.getBinding().btnType.performClick();
        item(recycler(add.typeDialog.getWindow().getDecorView()), "风景").performClick();
        screen.clickMenuItem(R.id.action_add);
        // A valid save navigates back to the box list.
        assertTrue(current(activity) instanceof BoxFragment);
        BoxBean saved = stored("黄山");
        assertEquals(List.of("安徽", add.imgRes, 1, 1), List.of(saved.getBoxHint(), saved.getImgRes(),
                saved.getTemplateId(), saved.getTypeId()));
        RecyclerView rv = activity.findViewById(R.id.rv);
        View item = item(rv, "黄山");
        // The card's background is the colour taken from the image, not a fixed one.
        assertEquals(colour, ((MaterialCardView) item).getCardBackgroundColor().getDefaultColor());
        await(() -> ((ImageView) item(rv, "黄山").findViewById(R.id.img)).getDrawable() != null);

        // Entry 0 reopens the add screen with the box's current values filled in.
        menu(rv, "黄山", 0);
        AddBoxFragment edit = (AddBoxFragment) current(activity);
        assertEquals("黄山", edit.getBinding().boxName.getText().toString());
        assertEquals("风景", edit.getBinding().boxType.getText().toString());
        edit.getBinding().boxName.setText("泰山");
        // an image picked just before saving, whose colour is not taken yet, leaves the stored image in place
        edit.getBinding().img.performClick();
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(Color.GREEN)));
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        screen.clickMenuItem(R.id.action_add);
        assertEquals(saved.getImgRes(), stored("泰山").getImgRes());
        assertTrue(new File(photo.getParentFile(), Uri.parse(saved.getImgRes().split(";")[0]).getLastPathSegment()).exists());
        assertTrue(current(activity) instanceof BoxFragment);
        assertEquals(List.of("泰山"), shownNames(activity.findViewById(R.id.rv)));
        assertEquals(List.of("泰山"), names(AppDataBase.Companion.getInstance().boxDao().getAllBoxes()));
        // The same id with a single box stored shows that editing updated the row instead of
        // inserting a new one.
        assertEquals(saved.getBoxId(), stored("泰山").getBoxId());
    }
}
