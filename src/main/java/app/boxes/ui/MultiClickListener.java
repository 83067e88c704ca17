/*
 * One click handler serves five unrelated targets, chosen by kind, and target must be the type
 * that kind expects or the cast throws ClassCastException. Kind 0 picks several images for a card,
 * and 1 adds an empty menu item to a template. Kind 2 opens the new-card screen, and 3 opens
 * ImgActivity for an image view's URI. Any other kind reports an empty string to a scale menu's
 * listener.
 */
package app.boxes.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;


import app.backup.MenuItemListener;
import app.cards.ui.ImageAddView;
import app.cards.ui.ScaleMenuView;
import my.fav.sort.bean.MessBean;
import my.fav.sort.view.AddCardFragment;
import my.fav.sort.view.AddTemplateFragment;
import my.fav.sort.view.CardsFragment;
import my.fav.sort.view.ImgActivity;

import sort.my.cards.R;
import androidx.navigation.fragment.NavHostFragment;
import org.greenrobot.eventbus.EventBus;

public final class MultiClickListener
implements View.OnClickListener {
    public final int kind;
    /**
     * Typed as Object because its type depends on kind: 0 AddCardFragment, 1 AddTemplateFragment,
     * 2 CardsFragment, 3 ImageAddView, and otherwise ScaleMenuView.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                AddCardFragment addCardFragment = (AddCardFragment)this.target;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                // Allows multiple selection, so the result under request code 1 may hold several
                // images.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                addCardFragment.startActivityForResult(intent, 1);
                return;
            }
            case 1: {
                AddTemplateFragment addTemplateFragment = (AddTemplateFragment)this.target;
                addTemplateFragment.addMenuItem("", true);
                // Posting defers TemplateDialogRunnable until after this click handler returns, so
                // it runs after addMenuItem has made its changes.
                addTemplateFragment.getBinding().content.post(new TemplateDialogRunnable(addTemplateFragment, 1));
                return;
            }
            case 2: {
                CardsFragment cardsFragment = (CardsFragment)this.target;
                // Passes a null card, which marks a new card, while the box comes from the current
                // cards screen.
                Bundle bundle = new CardsFragmentArgs(cardsFragment.getBoxBean(), null).toBundle();
                NavHostFragment.findNavController(cardsFragment).navigate(R.id.cards_to_addcard, bundle);
                EventBus.getDefault().post(new MessBean<>(7, 0));
                return;
            }
            case 3: {
                ImageAddView imageAddView = (ImageAddView)this.target;
                Context context = imageAddView.getContext();
                String link = imageAddView.getUri().toString();
                Intent intent = new Intent(context, ImgActivity.class);
                // Passes the image URI as a string under the "link" extra.
                intent.putExtra("link", link);
                context.startActivity(intent);
                return;
            }
            default: {
                ScaleMenuView scaleMenuView = (ScaleMenuView)this.target;
                MenuItemListener<String> listener = scaleMenuView.listener;
                // If the listener is unset, the click does nothing.
                if (listener != null) {
                    listener.onResult("");
                }
                return;
            }
        }
    }

    public MultiClickListener(Object object, int kind) {
        this.kind = kind;
        this.target = object;
    }
}
