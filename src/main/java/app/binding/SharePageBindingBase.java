package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SharePageBindingBase extends ViewDataBinding {

  public final RelativeLayout firstLayout;
  public final RelativeLayout secondLayout;
  public final ConstraintLayout constraintLayout;
  public final RelativeLayout thirdLayout;

  /**
   * Subclasses pass views by position. Swapping two RelativeLayout arguments still compiles but
   * binds the wrong view to the field.
   */
  public SharePageBindingBase(
      View _root,
      RelativeLayout firstLayout,
      RelativeLayout secondLayout,
      ConstraintLayout constraintLayout,
      RelativeLayout thirdLayout) {
    super(_root, 0);
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.constraintLayout = constraintLayout;
    this.thirdLayout = thirdLayout;
  }

  public abstract void bindVariables();
}
