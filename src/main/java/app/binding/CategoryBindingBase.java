/*
 * Keeps the three empty-state views of the category screen, set once by the subclass constructor;
 * CategoriesObserver shows or hides all three together.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CategoryBindingBase extends ViewDataBinding {

  public final ImageView imageEmpty;
  public final TextView phraseEmpty;
  public final TextView textEmpty;

  public CategoryBindingBase(View _root,
                             ImageView imageEmpty, TextView phraseEmpty, TextView textEmpty) {
    super(_root, 0);
    this.imageEmpty = imageEmpty;
    this.phraseEmpty = phraseEmpty;
    this.textEmpty = textEmpty;
  }
}
