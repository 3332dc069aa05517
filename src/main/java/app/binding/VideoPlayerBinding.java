/*
 * Binds a video screen whose root is a FrameLayout. inflate builds the tree, and bind finds a
 * ProgressBar and a StyledPlayerView by id, throwing a NullPointerException that names the first
 * one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;

public final class VideoPlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The player UI view from ExoPlayer; this binding only holds the reference and attaches no
   * player to it.
   */
  @NonNull
  public final StyledPlayerView playerView;

  private VideoPlayerBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
      @NonNull StyledPlayerView playerView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params, and the root is attached only when attachToParent is true.
    View root = inflater.inflate(2131559006, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      id = 2131365025;
      // The progress bar is checked before the player view, so when both are absent the message
      // names the progress bar.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131365028;
      StyledPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // Casting to FrameLayout requires that root type; a root of another type throws
      // ClassCastException.
      return new VideoPlayerBinding((FrameLayout) rootView, progressBar, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
