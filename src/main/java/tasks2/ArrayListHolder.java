/*
 * A class with no fields whose constructor creates an ArrayList without storing it.
 */
package tasks2;

import java.util.ArrayList;

public class ArrayListHolder {
  public ArrayListHolder() {
    new ArrayList<>();
  }
}
