/*
 * Shows the message layout, whose back button starts MainActivity.
 */
package com.jalvitro.audiovideobayan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.sellerex.list.MainActivity;

public class Network extends Activity implements View.OnClickListener {
	private Button Back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message);
		Back = (Button) findViewById(R.id.back);
		Back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The listener is set only on Back, and the launch also requires it to be pressed.
		if (Back.isPressed()) {
			Intent myIntent = new Intent(this, MainActivity.class);
			startActivity(myIntent);
		}
	}
}
