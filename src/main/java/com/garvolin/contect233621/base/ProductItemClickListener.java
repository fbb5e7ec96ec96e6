/*
 * Callback fired with the ProductDevice whose item was clicked.
 */
package com.garvolin.contect233621.base;

public interface ProductItemClickListener {
    void onItemClick(ProductDevice productBean);
}
