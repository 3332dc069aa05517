/*
 * Shows a dialog with two text views, each filled from an HTML string resource so that its anchors
 * become tappable links. Each text is parsed with Html.fromHtml, set on its view, and given
 * LinkMovementMethod, which is what lets taps on the link spans open them. The dialog has no
 * buttons of its own; like other BaseDialogFragment instances it is dismissed by tab events.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.dralerex.truckloads.R;

public class LinksDialogFragment extends BaseDialogFragment {

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.layout_links_dialog, null);

        TextView privacyDescription = view.findViewById(R.id.privacy_description);
        // Parsing turns anchor tags into URL spans; without the movement method set below, the
        // links would look styled but ignore taps.
        Spanned privacyText = Html.fromHtml(getString(R.string.profile_privacy_agree_1));
        privacyDescription.setText(privacyText);
        privacyDescription.setMovementMethod(LinkMovementMethod.getInstance());

        TextView termsDescription = view.findViewById(R.id.terms_description);
        // Same steps as for the privacy text, applied to the second view.
        Spanned termsText = Html.fromHtml(getString(R.string.profile_terms_agree_1));
        termsDescription.setText(termsText);
        termsDescription.setMovementMethod(LinkMovementMethod.getInstance());

        builder.setView(view);

        return builder.create();
    }
}
