package ru.quavavel.gamecasino.a_game;

interface Reloadable
{
    void reload();
}
