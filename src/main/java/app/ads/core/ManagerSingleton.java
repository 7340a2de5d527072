/*
 * Holds one lazily created ManagerSingleton, built under a class lock with a second null check;
 * its dataSource is a DefaultStub made in the constructor.
 */
package app.ads.core;

public class ManagerSingleton {

    public static ManagerSingleton instance;

    public final StateDrawables dataSource;


    public ManagerSingleton() {
        dataSource = new DefaultStub();
    }


    public static ManagerSingleton getInstance() {

        if (instance == null) {

            synchronized (ManagerSingleton.class) {

                if (instance == null) {
                    instance = new ManagerSingleton();
                }

            }

        }

        return instance;

    }


}
