/*
 * Stores the views of the add-item layout that callers reach directly: one add button, the main
 * layout and six text inputs. The subclass passes them in, and this class keeps them without
 * reading them.
 */
package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class AddItemBindingBase extends ViewDataBinding {

  public final Button buttonAdd;
  public final ConstraintLayout mainLayout;
  public final TextInputEditText editCode;
  public final TextInputEditText editName;
  public final TextInputEditText editFactoryPrice;
  public final TextInputEditText editQuantity;
  public final TextInputEditText editPrice;
  public final TextInputEditText editType;

  /**
   * The fields hold the code, name, factory price, quantity, selling price and type views in that
   * order.
   */
  public AddItemBindingBase(View _root, Button buttonAdd, ConstraintLayout mainLayout,
                            TextInputEditText editCode, TextInputEditText editName,
                            TextInputEditText editFactoryPrice, TextInputEditText editQuantity,
                            TextInputEditText editPrice, TextInputEditText editType) {
    // The root goes to ViewDataBinding before any field is set; each field is final, so it holds
    // the view given here for the binding's whole life.
    super(_root, 0);
    this.buttonAdd = buttonAdd;
    this.mainLayout = mainLayout;
    this.editCode = editCode;
    this.editName = editName;
    this.editFactoryPrice = editFactoryPrice;
    this.editQuantity = editQuantity;
    this.editPrice = editPrice;
    this.editType = editType;
  }
}
