/*
 * Contract for a component that is handed a SlideDeck to update.
 */
package com.cyvonex.classppt.iinterface;

import com.cyvonex.classppt.model.SlideDeck;

public interface IBindData {
    void updateData(SlideDeck pageData);
}
