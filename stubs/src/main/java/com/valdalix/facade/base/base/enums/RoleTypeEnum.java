package com.valdalix.facade.base.base.enums;

/**
 * Small working replacement of the maker's facade-base RoleTypeEnum, which no registry serves; this
 * project names the type but no role.
 */
public enum RoleTypeEnum {
}
