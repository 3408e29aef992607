/*
 * Stores the views of the edit-item layout: cancel and save buttons, the root layout, and the same
 * six text inputs that AddItemBindingBase holds. Arguments are positional, so swapping two
 * TextInputEditText arguments still compiles but binds the wrong input.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class EditItemBindingBase extends ViewDataBinding {

  public final Button cancelButton;
  public final Button saveButton;
  public final ConstraintLayout rootLayout;
  public final TextInputEditText editCode;
  public final TextInputEditText editName;
  public final TextInputEditText editFactoryPrice;
  public final TextInputEditText editQuantity;
  public final TextInputEditText editPrice;
  public final TextInputEditText editType;

  /**
   * After the buttons and the layout come the code, name, factory price, quantity, selling price
   * and type fields.
   */
  public EditItemBindingBase(View _root, Button cancelButton, Button saveButton,
                             ConstraintLayout rootLayout, TextInputEditText editCode,
                             TextInputEditText editName, TextInputEditText editFactoryPrice,
                             TextInputEditText editQuantity, TextInputEditText editPrice,
                             TextInputEditText editType) {
    // The root is handed to ViewDataBinding first; the final fields are then set once, and a
    // different view for a field needs a new binding object.
    super(_root, 0);
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.rootLayout = rootLayout;
    this.editCode = editCode;
    this.editName = editName;
    this.editFactoryPrice = editFactoryPrice;
    this.editQuantity = editQuantity;
    this.editPrice = editPrice;
    this.editType = editType;
  }
}
