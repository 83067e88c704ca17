/*
 * Carries two optional arguments, a box and a card, for navigation to the add-card destination.
 * toBundle writes them under the keys "box" and "card". fromBundle, called statically or through
 * the shared factory, reads each one back on its own and uses null for a missing key. Equality and
 * hashing cover both fields, so two args match only when both box and card are equal.
 */
package app.boxes.ui;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

import my.fav.sort.bean.BoxBean;
import my.fav.sort.bean.CardBean;

public final class CardsFragmentArgs {
    public static final CardsFragmentArgsFactory factory = new CardsFragmentArgsFactory();

    /**
     * Delegates to the shared factory, so both routes give the same result.
     */
    public static CardsFragmentArgs fromBundle(Bundle bundle) {
        return factory.fromBundle(bundle);
    }
    public final BoxBean box;
    public final CardBean card;

    /**
     * Creates args with no box and no card.
     */
    public CardsFragmentArgs() {
        this(null, null);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("CardsFragmentArgs(box=");
        stringBuilder.append(this.box);
        stringBuilder.append(", card=");
        stringBuilder.append(this.card);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    public CardsFragmentArgs(BoxBean boxBean, CardBean cardBean) {
        this.box = boxBean;
        this.card = cardBean;
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Checks each field's class separately, and Parcelable wins over Serializable. If a bean
        // is neither, its key is left out and reads back as null.
        if (Parcelable.class.isAssignableFrom(BoxBean.class)) {
            bundle.putParcelable("box", (Parcelable) (Object) this.box);
        } else if (Serializable.class.isAssignableFrom(BoxBean.class)) {
            bundle.putSerializable("box", this.box);
        }
        // A null card is still written as a "card" key with a null value, as on the new-card path,
        // and reads back as null.
        if (Parcelable.class.isAssignableFrom(CardBean.class)) {
            bundle.putParcelable("card", (Parcelable) (Object) this.card);
        } else if (Serializable.class.isAssignableFrom(CardBean.class)) {
            bundle.putSerializable("card", this.card);
        }
        return bundle;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof CardsFragmentArgs)) {
            return false;
        }
        CardsFragmentArgs other = (CardsFragmentArgs)object;
        if (!Objects.equals(this.box, other.box)) {
            return false;
        }
        if (!Objects.equals(this.card, other.card)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        BoxBean boxBean = this.box;
        // Combines the hashes as 31*boxHash + cardHash with int wraparound. For example, a null
        // box and a card hash of 5 give 5, while a box hash of 2 and a null card give 62.
        int result = (boxBean == null ? 0 : boxBean.hashCode()) * 31;
        CardBean cardBean = this.card;
        return result + (cardBean != null ? cardBean.hashCode() : 0);
    }

    public static final class CardsFragmentArgsFactory {
        public final CardsFragmentArgs fromBundle(Bundle bundle) {
            // Sets the class loader so the stored beans can be unmarshalled into their classes.
            bundle.setClassLoader(CardsFragmentArgs.class.getClassLoader());
            boolean hasBox = bundle.containsKey("box");
            // cardBean starts as null, so an absent "card" key leaves it null without an else
            // branch.
            CardBean cardBean = null;
            BoxBean boxBean;
            if (hasBox) {
                if (!Parcelable.class.isAssignableFrom(BoxBean.class)
                        && !Serializable.class.isAssignableFrom(BoxBean.class)) {
                    throw new UnsupportedOperationException(BoxBean.class.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.");
                }
                boxBean = (BoxBean) bundle.get("box");
            } else {
                boxBean = null;
            }
            if (bundle.containsKey("card")) {
                // This throw is reached only when a "card" key exists but CardBean is neither
                // Parcelable nor Serializable.
                if (!Parcelable.class.isAssignableFrom(CardBean.class)
                        && !Serializable.class.isAssignableFrom(CardBean.class)) {
                    throw new UnsupportedOperationException(CardBean.class.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.");
                }
                cardBean = (CardBean) bundle.get("card");
            }
            return new CardsFragmentArgs(boxBean, cardBean);
        }
    }

}
