/*
 * Carries one optional box argument for the box-editing destination. toBundle writes it under the
 * key "box", and the nested factory reads it back, giving null when the key is absent. equals and
 * hashCode depend only on box.
 */
package app.boxes.ui;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Objects;

import my.fav.sort.bean.BoxBean;

public final class BoxFragmentArgs {
    /**
     * A shared, stateless reader for rebuilding args from a bundle.
     */
    public static final BoxFragmentArgsFactory factory = new BoxFragmentArgsFactory();
    public final BoxBean box;

    /**
     * Same as passing null, which BoxOptionsClickListener does when starting a new box.
     */
    public BoxFragmentArgs() {
        this(null);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("BoxFragmentArgs(box=");
        stringBuilder.append(this.box);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }

    public BoxFragmentArgs(BoxBean boxBean) {
        this.box = boxBean;
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The class check runs at runtime, and Parcelable wins if BoxBean implements both. If it
        // implements neither, nothing is written, and fromBundle later yields a null box.
        if (Parcelable.class.isAssignableFrom(BoxBean.class)) {
            bundle.putParcelable("box", (Parcelable) (Object) this.box);
        } else if (Serializable.class.isAssignableFrom(BoxBean.class)) {
            bundle.putSerializable("box", this.box);
        }
        return bundle;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof BoxFragmentArgs)) {
            return false;
        }
        BoxFragmentArgs other = (BoxFragmentArgs)object;
        return Objects.equals(this.box, other.box);
    }

    @Override
    public final int hashCode() {
        BoxBean boxBean = this.box;
        // A null box hashes to 0, which stays consistent with Objects.equals treating two nulls as
        // equal.
        return boxBean == null ? 0 : boxBean.hashCode();
    }

    public static final class BoxFragmentArgsFactory {
        public final BoxFragmentArgs fromBundle(Bundle bundle) {
            // Sets the class loader so the stored box can be unmarshalled as BoxBean.
            bundle.setClassLoader(BoxFragmentArgs.class.getClassLoader());
            BoxBean boxBean;
            if (bundle.containsKey("box")) {
                // This throw is reached only when a "box" key exists but BoxBean is neither
                // Parcelable nor Serializable.
                if (!Parcelable.class.isAssignableFrom(BoxBean.class)
                        && !Serializable.class.isAssignableFrom(BoxBean.class)) {
                    throw new UnsupportedOperationException(BoxBean.class.getName()
                            + " must implement Parcelable or Serializable or must be an Enum.");
                }
                boxBean = (BoxBean) bundle.get("box");
            } else {
                boxBean = null;
            }
            return new BoxFragmentArgs(boxBean);
        }
    }

}
