// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.ui.controls;

/** A text field; its text is the wizard variable it is bound to. */
public class ISTextField
{
}
