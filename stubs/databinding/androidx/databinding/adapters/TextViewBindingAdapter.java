// Clean-room stand-in for the Android data binding runtime, which no registry serves.
// Written from the app's own use of the API.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

/** The {@code android:text} adapter that generated bindings call. */
public class TextViewBindingAdapter {

    private TextViewBindingAdapter() {
    }

    /**
     * Sets the text unless it would not change what is shown, so that an unchanged rebind keeps
     * the cursor, selection and spans of an EditText. Null counts as the empty text.
     */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (text == old || (text == null && (old == null || old.length() == 0))) {
            return;
        }
        if (text instanceof Spanned) {
            if (text.equals(old)) {
                return;
            }
        } else if (sameCharacters(text, old)) {
            return;
        }
        view.setText(text);
    }

    private static boolean sameCharacters(CharSequence a, CharSequence b) {
        if (a == null || b == null) {
            return false;
        }
        int length = a.length();
        if (length != b.length()) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            if (a.charAt(i) != b.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}
