/*
 * Double-dispatch contract with one visit overload per FX element kind of a virtual device's tree.
 * Overloads are chosen by the argument's static type, so the call must be made with the concrete
 * element type for the matching method to run.
 */
package pro.alvetro.domain.data.visitor;

import pro.alvetro.domain.FX.modelFX.ChannelInFX;
import pro.alvetro.domain.FX.modelFX.ChannelOutFX;
import pro.alvetro.domain.FX.modelFX.ChannelTypeInFX;
import pro.alvetro.domain.FX.modelFX.ChannelTypeOutFX;
import pro.alvetro.domain.FX.modelFX.DirectOutFX;
import pro.alvetro.domain.FX.modelFX.PropertyFX;
import pro.alvetro.domain.FX.modelFX.ValueFX;
import pro.alvetro.domain.FX.modelFX.VirtualDeviceFX;

/**
 * Visitor over the FX element tree of a virtual device.
 */
public interface DomainFXVisitor {

    void visit(VirtualDeviceFX virtualDeviceFX);

    void visit(ChannelTypeInFX channelTypeInFX);

    void visit(ChannelInFX channelInFX);

    void visit(ChannelTypeOutFX channelTypeOutFX);

    void visit(ChannelOutFX channelOutFX);

    void visit(PropertyFX propertyFX);

    void visit(ValueFX valueFX);

    void visit(DirectOutFX directOutFX);
}
