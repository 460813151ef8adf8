/*
 * Shows a message layout whose one button opens the list screen; onClick checks whether that
 * button isPressed rather than using the passed view.
 */
package com.sellerex.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jalvitro.audiovideobayan.R;

public class Message extends Activity implements View.OnClickListener{

	private Button Back;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.message);
		
		Back = (Button)this.findViewById(R.id.back);
		Back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if(Back.isPressed()){
			// No type extra is sent, so the list screen falls back to audio entries.
			Intent listIntent = new Intent(this,MainListActivity.class);
			this.startActivity(listIntent);
		}
	}

	
}
