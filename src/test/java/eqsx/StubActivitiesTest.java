package eqsx;

import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StubActivitiesTest {
    @Test
    public void eachStubActivityOpens() throws Exception {
        String[] names = {"ysldjh7.Dwytne4", "ysldjh7.Feucfh7", "ysldjh7.Kfptsg6", "ysldjh7.Qwzicf5", "ysldjh7.Rjsyzb1",
                "ysldjh7.Tloera0", "ysldjh7.Xfvpqc2", "ysldjh7.Xyrpjd3", "zfknhl11.Bnzvjg6", "zfknhl11.Dipdbc2",
                "zfknhl11.Dvzhkf5", "zfknhl11.Iydtfa0", "zfknhl11.Nmkatb1", "zfknhl11.Pdcvrh7", "zfknhl11.Vkrgsd3",
                "zfknhl11.Vtrdoe4"};
        for (String n : names) {
            Class<? extends Activity> c = Class.forName("eqsx.ceq.efs.xxe.ase." + n + "Activity").asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(c).setup().get();
            assertNotNull(n, a.getWindow().getDecorView().findViewById(android.R.id.content));
        }
    }
}
