package app.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;

public abstract class AddItemBindingBase extends ViewDataBinding {

  public final Button buttonAdd;
  public final ConstraintLayout mainLayout;
  public final TextInputEditText imagePathEditText;
  public final TextInputEditText itemNameEditText;
  public final TextInputEditText priceEditText;
  public final TextInputEditText supplierEditText;
  public final TextInputEditText barcodeEditText;
  public final TextInputEditText notesEditText;

  /**
   * The fields hold the code, name, factory price, quantity, selling price and type views in that
   * order.
   */
  public AddItemBindingBase(View _root, Button buttonAdd, ConstraintLayout mainLayout,
                            TextInputEditText imagePathEditText, TextInputEditText itemNameEditText,
                            TextInputEditText priceEditText, TextInputEditText supplierEditText,
                            TextInputEditText barcodeEditText, TextInputEditText notesEditText) {
    super(_root, 0);
    this.buttonAdd = buttonAdd;
    this.mainLayout = mainLayout;
    this.imagePathEditText = imagePathEditText;
    this.itemNameEditText = itemNameEditText;
    this.priceEditText = priceEditText;
    this.supplierEditText = supplierEditText;
    this.barcodeEditText = barcodeEditText;
    this.notesEditText = notesEditText;
  }
}
