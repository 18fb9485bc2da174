// Stand-in for androidx.viewbinding.ViewBinding (androidx.databinding:viewbinding not served):
// the interface the generated *Binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    /** The root view of the bound layout (the bindings narrow the return type). */
    @NonNull
    View getRoot();
}
