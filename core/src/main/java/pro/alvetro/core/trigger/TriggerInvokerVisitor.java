/*
 * Walks a virtual device's element tree and hands each element to TriggerManager.manage before
 * calling its enableTrigger. A device visit goes through the direct output, then the property,
 * status-property and GUI-property maps, then the input and output channel types, and then the
 * flattened values. The device's own trigger is enabled last, after all of its children.
 */
package pro.alvetro.core.trigger;

import pro.alvetro.domain.FX.modelFX.ChannelInFX;
import pro.alvetro.domain.FX.modelFX.ChannelOutFX;
import pro.alvetro.domain.FX.modelFX.ChannelTypeInFX;
import pro.alvetro.domain.FX.modelFX.ChannelTypeOutFX;
import pro.alvetro.domain.FX.modelFX.DirectOutFX;
import pro.alvetro.domain.FX.modelFX.PropertyFX;
import pro.alvetro.domain.FX.modelFX.ValueFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;
import pro.alvetro.domain.data.visitor.DomainFXVisitor;

public class TriggerInvokerVisitor implements DomainFXVisitor {

	@Override
	public void visit(VirtualDeviceFX virtualDevice) {
		visit(virtualDevice.getDirectOut());

		virtualDevice.getPropertyMap().values().forEach(this::visit);
		virtualDevice.getStatusPropertyMap().values().forEach(this::visit);
		virtualDevice.getGuiPropertiesMap().values().forEach(this::visit);

		// Channel-type visits recurse into their channel lists, so every channel is managed and
		// enabled before its type's trigger is enabled.
		virtualDevice.getChannelTypeInList().forEach(this::visit);
		virtualDevice.getChannelTypeOutList().forEach(this::visit);

		virtualDevice.getFlattenValuesList().forEach(this::visit);

		virtualDevice.enableTrigger();
	}

	@Override
	public void visit(ChannelTypeInFX channelTypeInFX) {
		// The channel type is managed before its channels but enabled only after them.
		TriggerManager.getInstance().manage(channelTypeInFX);

		channelTypeInFX.getChannelInList().forEach(this::visit);

		channelTypeInFX.enableTrigger();
	}

	@Override
	public void visit(ChannelInFX channelInFX) {
		TriggerManager.getInstance().manage(channelInFX);

		channelInFX.enableTrigger();
	}

	@Override
	public void visit(ChannelTypeOutFX channelTypeOutFX) {
		TriggerManager.getInstance().manage(channelTypeOutFX);

		channelTypeOutFX.getChannelOutList().forEach(this::visit);

		channelTypeOutFX.enableTrigger();
	}

	@Override
	public void visit(ChannelOutFX channelOutFX) {
		TriggerManager.getInstance().manage(channelOutFX);

		channelOutFX.enableTrigger();
	}

	@Override
	public void visit(PropertyFX propertyFX) {
		TriggerManager.getInstance().manage(propertyFX);

		propertyFX.enableTrigger();
	}

	@Override
	public void visit(ValueFX valueFX) {
		TriggerManager.getInstance().manage(valueFX);

		valueFX.enableTrigger();
	}

	@Override
	public void visit(DirectOutFX directOutFX) {
		TriggerManager.getInstance().manage(directOutFX);

		directOutFX.enableTrigger();
	}

}
