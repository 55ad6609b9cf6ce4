/*
 * Declares no fields or methods; instances carry no data.
 */
package com.mitario.abolhealth.entity;

public class IntegralEntity {
}
