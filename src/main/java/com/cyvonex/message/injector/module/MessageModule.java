/*
 * Empty Dagger module listed in MessageComponent; it contributes no bindings.
 */
package com.cyvonex.message.injector.module;

import dagger.Module;

@Module
public class MessageModule {
}
