// Stand-in for Mojang brigadier (com.mojang.brigadier.exceptions.CommandExceptionType): plain host for running the mod here.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
