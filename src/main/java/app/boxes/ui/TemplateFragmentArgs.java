/*
 * Navigation argument holder for one optional TemplateBean under the "template" key. toBundle
 * writes it, and fromBundle reads it back through the shared Factory. Equality and hash depend
 * only on the template, so two holders with equal beans, or both with null, are equal.
 */
package app.boxes.ui;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import my.fav.sort.bean.TemplateBean;
import kotlin.jvm.internal.Intrinsics;

public final class TemplateFragmentArgs {
    public final TemplateBean template;
    public static final Factory factory = new Factory();

    public static TemplateFragmentArgs fromBundle(Bundle bundle) {
        return factory.fromBundle(bundle);
    }

    @Override
    public final String toString() {
        return "TemplateFragmentArgs(template=" + template + ')';
    }

    public TemplateFragmentArgs() {
        this(null);
    }

    public TemplateFragmentArgs(TemplateBean templateBean) {
        this.template = templateBean;
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The choice rests on the TemplateBean class, not the value, so a null template is still
        // put and the key exists; Parcelable wins if both apply, and if neither applies the bundle
        // stays empty and reads back as null.
        if (Parcelable.class.isAssignableFrom(TemplateBean.class)) {
            bundle.putParcelable("template", (Parcelable) (Object) template);
        } else if (Serializable.class.isAssignableFrom(TemplateBean.class)) {
            bundle.putSerializable("template", template);
        }
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TemplateFragmentArgs)) {
            return false;
        }
        TemplateFragmentArgs templateFragmentArgs = (TemplateFragmentArgs) obj;
        return Intrinsics.areEqual(template, templateFragmentArgs.template);
    }

    @Override
    public final int hashCode() {
        // A null template hashes to 0, in line with equals treating two nulls as equal.
        return (template == null ? 0 : template.hashCode());
    }

    public static final class Factory {
        public final TemplateFragmentArgs fromBundle(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // The class loader lets the bundle find the TemplateBean class when the value is read.
            bundle.setClassLoader(TemplateFragmentArgs.class.getClassLoader());
            TemplateBean templateBean;
            // A missing key gives a null template; a present key whose class is neither Parcelable
            // nor Serializable throws UnsupportedOperationException.
            if (bundle.containsKey("template")) {
                if (Parcelable.class.isAssignableFrom(TemplateBean.class) || Serializable.class.isAssignableFrom(TemplateBean.class)) {
                    templateBean = (TemplateBean) bundle.get("template");
                } else {
                    throw new UnsupportedOperationException(Intrinsics.stringPlus(TemplateBean.class.getName(), " must implement Parcelable or Serializable or must be an Enum."));
                }
            } else {
                templateBean = null;
            }
            return new TemplateFragmentArgs(templateBean);
        }
    }
}
