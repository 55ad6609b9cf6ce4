package com.mitario.abolhealth.entity.shop;

/**
 * A pickup point of an order (not filled by any screen yet).
 */
public class PickupEntity {
}
