/*
 * Abstract unit of work with an owner context; getLimit defaults to 2^29.
 */
package app.ads.core;

public abstract class BaseTask {
   public AdRequestContext owner;

   public int getLimit() {
      return 536870912;
   }

   public abstract void execute();
}
