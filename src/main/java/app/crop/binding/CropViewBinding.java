/*
 * View binding for a layout whose root is itself a CropImageView: inflate loads the layout and
 * passes its root to bind, which casts that root and stores it both as the root and as the
 * cropImageView field.
 */
package app.crop.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.canhub.cropper.CropImageView;

import app.res.LayoutIds;

public final class CropViewBinding {
  @NonNull
  private final CropImageView rootView;

  @NonNull
  public final CropImageView cropImageView;

  private CropViewBinding(@NonNull CropImageView rootView, @NonNull CropImageView cropImageView) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
  }

  @NonNull
  public CropImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static CropViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CropViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and the root is added to parent here only when
    // attachToParent is true, so parent must then be non-null.
    View root = inflater.inflate(LayoutIds.cropView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CropViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the root view is not a CropImageView.
    CropImageView cropImageView = (CropImageView) rootView;

    return new CropViewBinding((CropImageView) rootView, cropImageView);
  }
}
