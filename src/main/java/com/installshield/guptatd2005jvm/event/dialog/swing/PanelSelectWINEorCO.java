/*
 * Dialog handlers for choosing between a plain WINE install and CO. Initialization shows or hides
 * controls according to the CO_VERSION system property and relabels Next as Install. Exit records
 * the selected radio button in the WINEorCO system property, where later steps read it.
 */
package com.installshield.guptatd2005jvm.event.dialog.swing;

import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISHtmlControl;
import com.installshield.ui.controls.ISPanel;
import com.installshield.ui.controls.ISRadioButton;

/**
 *	Methods in this class will be called back on specified dialog events.
 */
public class PanelSelectWINEorCO
{
  private static final String WINE_ACCEPT_VARIABLE =
    "WINE_ACCEPT_BUTTON"; // UI control for accepting the wine install

  private static final String CO_ACCEPT_VARIABLE =
    "CO_ACCEPT_BUTTON"; // UI control for accepting CO with wine

  // UI names
  private static final String WINE_BUTTON = "radioWINE";
  private static final String CO_BUTTON = "radioCO";

  private static final String NEXT_BUTTON = "next";

  public PanelSelectWINEorCO()
  {
  }

  /**
   * Never vetoes the exit; when neither button is selected, WINEorCO keeps whatever value it had
   * before.
   */
  public void queryExitSelectWINEorCO(ISDialogQueryContext context)
  {

	context.getISFrame();

	ISPanel panel = context.getISPanel();

 	ISRadioButton wine = panel.getRadioButton(WINE_BUTTON);
	ISRadioButton co = panel.getRadioButton(CO_BUTTON);

 	if (wine != null && wine.isSelected())
	{
	System.getProperties().put("WINEorCO","WINE");
	}

  	else
 	{
  		if (co != null && co.isSelected())
  		{
		System.getProperties().put("WINEorCO","CO");
		}
  	}


   }

  public void initializeUISelectWINEorCO(ISDialogContext context)
  {
      ISButton next = context.getISFrame().getButton(NEXT_BUTTON);
      ISPanel panel = context.getISPanel();
      ISRadioButton wine = panel.getRadioButton(WINE_BUTTON);
      ISRadioButton co = panel.getRadioButton(CO_BUTTON);
      ISHtmlControl wineVersion = panel.getISHtmlControl("IS_TEXT_WINE_VERSION");
      ISHtmlControl coVersion = panel.getISHtmlControl("IS_TEXT_WINE_CO_VERSION");
      // CO_VERSION must be set before this runs, because the comparison below throws on null and
      // nothing here catches it.
      String coversion = System.getProperty("CO_VERSION");

	// With no CO installed, both radio buttons and the CO version text are hidden, leaving only
	// the WINE version text; otherwise only the WINE version text is hidden.
	if(coversion.compareTo("Not Installed")==0){

		co.setVisible(false);
		wine.setVisible(false);
		coVersion.setVisible(false);
	}
	else
	{
		wineVersion.setVisible(false);
	}
	next.setText("Install");
        next.setEnabled(true);

  }

}
