/*
 * Holds the backup screen's three clickable RelativeLayout containers and its ConstraintLayout in
 * final fields that the constructor sets once. bindVariables is left for the concrete binding to
 * supply.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class BackupBindingBase extends ViewDataBinding {

  public final RelativeLayout buttonLoad;
  public final RelativeLayout buttonSave;
  public final ConstraintLayout constraintLayout;
  public final RelativeLayout shareBtn;

  public BackupBindingBase(
      View _root,
      RelativeLayout buttonLoad,
      RelativeLayout buttonSave,
      ConstraintLayout constraintLayout,
      RelativeLayout shareBtn) {
    super(_root, 0);
    this.buttonLoad = buttonLoad;
    this.buttonSave = buttonSave;
    this.constraintLayout = constraintLayout;
    this.shareBtn = shareBtn;
  }

  /**
   * Declared here so that code holding the base type can call it; BackupBinding implements it with
   * an empty body.
   */
  public abstract void bindVariables();
}
