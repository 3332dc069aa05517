package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dralerex.truckloads.R;
import com.dralerex.truckloads.view.custom.CustomFontTextView;

/**
 * Only bind is offered. The summary child must be a CustomFontTextView, and the end and start
 * children are plain TextViews.
 */
public final class ThreeTextBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endText;

  @NonNull
  public final TextView startText;

  @NonNull
  public final CustomFontTextView summary;

  private ThreeTextBinding3(@NonNull LinearLayout rootView, @NonNull TextView endText,
      @NonNull TextView startText, @NonNull CustomFontTextView summary) {
    this.rootView = rootView;
    this.endText = endText;
    this.startText = startText;
    this.summary = summary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeTextBinding3 bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The first absent child stops the lookups. The views after it are not checked, and only its
    // id is reported.
    missingId: {
      id = 2131362431;
      CustomFontTextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.end;
      TextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.start;
      TextView startText = ViewBindings.findChildViewById(rootView, id);
      if (startText == null) {
        break missingId;
      }

      // The constructor takes endText before startText, even though summary is looked up first.
      return new ThreeTextBinding3((LinearLayout) rootView, endText, startText, summary);
    }
    // Resolves the missing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
