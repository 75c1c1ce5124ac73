/*
 * Defines the one number Settings2 accepts when reading its version field.
 */
package com.cyvonex.service.amidala.protobuf.mobile.request.v1.settings.nano;

public interface SettingsProto
{
	int TRIAL_CLASS_SUBSTITUTE = 0;
}
