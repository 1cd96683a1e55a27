/*
 * Shows the show/config mode as an on/off LED and keeps it two-way bound to the show-mode
 * preference. A preference change sets the label to SHOW MODE or CONFIG MODE and updates the
 * selection, and a selection change writes the value back.
 */
package pro.alvetro.core.presentation.gui;

import pro.alvetro.components.preferences.AlvetroPreferencesFacade;
import pro.alvetro.components.presentation.stagecomponent.led.interactive.OnOffLed;
import pro.alvetro.components.presentation.util.InvalidationSetter;

public class ShowConfigMode extends OnOffLed
{

	private static final String SHOW_MODE = "SHOW MODE";
	private static final String CONFIG_MODE = "CONFIG MODE";
	public static final AlvetroPreferencesFacade preferencesFacade = AlvetroPreferencesFacade.getInstance();

	public ShowConfigMode()
	{
		super(130, 30);

		setShowText(true);
		removeStandardTextListener();
		preferencesFacade.showModeProperty().addListener(new InvalidationSetter(observable ->
		{
			// The current preference value is read on each invalidation, so the LED always follows
			// the latest value.
			boolean prefBoolean = preferencesFacade.isShowMode();

			if (prefBoolean)
			{
				setText(SHOW_MODE);
				setSelected(true);
			}
			else
			{
				setText(CONFIG_MODE);
				setSelected(false);
			}
		}));

		// A selection change stores the new selected value as the show mode.
		selectedProperty().addListener(event -> preferencesFacade.setShowMode(isSelected()));
	}
}
