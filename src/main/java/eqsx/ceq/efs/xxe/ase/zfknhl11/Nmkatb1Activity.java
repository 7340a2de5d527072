/*
 * Displays one layout resource once created, following the base onCreate call; there are no
 * fields, listeners or other steps.
 */
package eqsx.ceq.efs.xxe.ase.zfknhl11;

import android.app.Activity;
import android.os.Bundle;

import com.dl.jinglei.loud.speaker.R;

public class Nmkatb1Activity extends Activity {
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		setContentView(R.layout.exeas_eqsx_ceq_efs_xxe_ase_zfknhl11_activity_nmkatb1);
    }
}
