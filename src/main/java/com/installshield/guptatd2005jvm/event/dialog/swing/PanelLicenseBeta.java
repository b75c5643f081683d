package com.installshield.guptatd2005jvm.event.dialog.swing;

import com.installshield.event.ISOptionsContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISPanel;
import com.installshield.ui.controls.ISRadioButton;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.LogUtils;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.service.ServiceException;

import java.util.Vector;

/**
 *	Methods in this class will be called back on specified dialog events.
 */
public class PanelLicenseBeta
{
  /**
   * These variable names appear verbatim in the generated -V commands, so renaming them changes
   * the options file entries.
   */
  private static final String ACCEPT_BUTTON_VARIABLE =
    "LICENSE_ACCEPT_BUTTON"; // variable holding the accept option state

  private static final String REJECT_BUTTON_VARIABLE =
    "LICENSE_REJECT_BUTTON"; // variable holding the reject option state

  // UI names
  private static final String ACCEPT_BUTTON = "radioAccept";
  /**
   * Control names must match the radio buttons on the panel. Only the accept lookup is checked for
   * null.
   */
  private static final String REJECT_BUTTON = "radioReject";

  private static final String NEXT_BUTTON = "next";

  public PanelLicenseBeta()
  {
  }

  /**
   * Next is enabled on entry only when the accept button exists and is selected. Otherwise it
   * starts disabled.
   */
  public void initializeUILicenseBeta(ISDialogContext context)
  {
    ISButton next = context.getISFrame().getButton(NEXT_BUTTON);
    ISPanel panel = context.getISPanel();

    // initialize accept/reject button states correctly
    ISRadioButton accept =
      panel.getRadioButton(ACCEPT_BUTTON);

    if (accept != null && accept.isSelected()) {
      next.setEnabled(true);
    } else
      next.setEnabled(false);
  }

  /**
   * Adds two options-file entries, one per license variable, each written as -V NAME="value". With
   * value type 1, both get the same localized placeholder instead of the stored values.
   */
  public void generateOptionsEntriesLicenseBeta(ISOptionsContext context)
  {
    String accept_value = null; // value of the accept option
    String reject_value = null; // value of the reject option

    Vector v = null; // list to hold all entries

    final String commands = "The initial state of the License panel.  The accept and reject option states are stored as Variables and must be set with -V";

    String panel_name = context.getPanel().getName();
    v = context.getOptionEntries();

    try {
      if (context.getValueType() == 1)
      {
        // use a generic string for the value
        accept_value = LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources","WizardBean.valueStr");
        reject_value = accept_value;
      } else {
        // get the real option values
        accept_value = context.getWizard().getServices().getISDatabase().getVariableValue(ACCEPT_BUTTON_VARIABLE);
        reject_value = context.getWizard().getServices().getISDatabase().getVariableValue(REJECT_BUTTON_VARIABLE);

      }

      // Example: an accept value of true gives -V LICENSE_ACCEPT_BUTTON="true".
      String command = "-V " + ACCEPT_BUTTON_VARIABLE + "=\"" + accept_value + "\"";
      v.addElement(new OptionsTemplateEntry("Custom Dialog: " + panel_name, commands, command));
      command = "-V " + REJECT_BUTTON_VARIABLE + "=\"" + reject_value + "\"";
      v.addElement(new OptionsTemplateEntry("Custom Dialog: " + panel_name, commands, command));
    } catch (ServiceException e) {
      // can happen if there's an error accessing the value of an option
      LogUtils.getLog().logEvent(this, "err", e);
    }
  }

  /**
   * Choosing reject disables Next and choosing accept enables it, so Next tracks the current radio
   * choice while the panel is open.
   */
  public void checkedradioReject(ISControlContext context)
  {

    ISButton next =
      ((ISPanel) context.getISContainer()).getISFrame().getButton(NEXT_BUTTON);
    next.setEnabled(false);

  }

  public void checkedradioAccept(ISControlContext context)
  {

    ISButton next =
      ((ISPanel) context.getISContainer()).getISFrame().getButton(NEXT_BUTTON);
    next.setEnabled(true);

  }

}
