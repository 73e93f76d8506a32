// Stand-in: Facebook's dialog parameter provider under its shrunk name (the served SDK names it
// DialogPresenter.ParameterProvider): the legacy parameters a() and the current ones getParameters().
package com.facebook.internal;

import android.os.Bundle;

public interface m_2 {
    Bundle a();

    Bundle getParameters();
}
