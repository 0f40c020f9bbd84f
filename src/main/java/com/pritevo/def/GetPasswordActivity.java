/*
 * Requests a password reminder from the account server. onClick checks the address, builds a JSON
 * body and starts an HttpRequest. The reply comes back through onResult on this activity, which
 * maps the reply's code to a message.
 */
package com.pritevo.def;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.anycam.techahd.R;

import unnamed.AppConfig2;
import unnamed.HttpRequest;
import unnamed.PasswordBackListener;
import unnamed.ResponseListener;

/**
 * Forgotten password: asks the account server to send the password to the given e-mail address
 * and shows its answer.
 */
public class GetPasswordActivity extends Activity implements View.OnClickListener, ResponseListener {
    private EditText emailInput;
    private TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_password);
        emailInput = (EditText) findViewById(R.id.et_email);
        resultView = (TextView) findViewById(R.id.tv_result);
        findViewById(R.id.btn_send).setOnClickListener(this);
        findViewById(R.id.btn_back).setOnClickListener(new PasswordBackListener(this));
    }

    @Override
    public void onClick(View v) {
        String email = emailInput.getText().toString();
        // 0 means valid. -1 selects the empty-address text and any other nonzero value the
        // malformed-address text, both after the input_err prefix.
        int check = HttpRequest.validateEmail(email);
        if (check != 0) {
            resultView.setText(getString(R.string.input_err)
                    + getString(check == -1 ? R.string.mailbox_null : R.string.mailbox_err));
            return;
        }
        resultView.setText(R.string.wait);
        // Both values are encoded before they go between the quotes; the push_language resource
        // goes along as the second field.
        String body = String.format("{\"ue\":\"%s\",\"plang\":\"%s\"}", HttpRequest.encode(email),
                HttpRequest.encode(getString(R.string.push_language)));
        new HttpRequest(this, AppConfig2.serverHost, "/getpwd.php", body).execute();
    }

    @Override
    public void onResult(String result) {
        String[] fields = HttpRequest.parseFields(result, new String[] { "re" });
        // No parsable fields counts as a timeout. Codes 1, 2 and 3 each have their own text, and
        // anything else falls to com_err.
        if (fields == null) {
            resultView.setText(R.string.IDS_Time_Out);
        } else if ("1".equals(fields[0])) {
            resultView.setText(R.string.get_password_sent);
        } else if ("2".equals(fields[0])) {
            resultView.setText(R.string.mailbox_not_exist);
        } else if ("3".equals(fields[0])) {
            resultView.setText(R.string.par_err);
        } else {
            resultView.setText(R.string.com_err);
        }
    }
}
