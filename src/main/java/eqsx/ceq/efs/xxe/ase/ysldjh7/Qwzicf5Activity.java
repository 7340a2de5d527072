/*
 * A bare screen that shows one layout once created; savedInstanceState passes to the base class
 * only and is not read here.
 */
package eqsx.ceq.efs.xxe.ase.ysldjh7;

import android.app.Activity;
import android.os.Bundle;

import com.dl.jinglei.loud.speaker.R;

public class Qwzicf5Activity extends Activity {
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setContentView(R.layout.exeas_eqsx_ceq_efs_xxe_ase_ysldjh7_activity_qwzicf5);
    }
}
