package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemBindingBase extends ViewDataBinding {

  public final ImageView imageView;
  public final TextView titleText;
  public final TextView subtitleText;

  public ItemBindingBase(View _root,
                         ImageView imageView, TextView titleText, TextView subtitleText) {
    super(_root, 0);
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
