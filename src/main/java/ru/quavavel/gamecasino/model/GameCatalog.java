package ru.quavavel.gamecasino.model;

import java.util.ArrayList;
import java.util.List;

import ru.quavavel.gamecasino.R;

public class GameCatalog
{
    private static GameCatalog instance;
    private final List<GameEntry> entries = new ArrayList<>();

    private GameCatalog() {
        entries.add(new GameEntry(R.drawable.preview_bookofra, "Book of Ra", "maH2R0c9DovL2RlbW8bud3BoaWRkZW5nYW1lc3J2LmNvbS9kZW1vL2Z1bGxzdGF0ZS9odG1sNS9ub3ZvbWF0aWMvYm9va29mcmE="));
        entries.add(new GameEntry(R.drawable.preview_dolphins, "Dolphin's Pearl", "yaHWR0cNDovL2RlbW8Zud3BoaWRkZW5nYW1lc3J2LmNvbS9kZW1vL2Z1bGxzdGF0ZS9odG1sNS9ub3ZvbWF0aWMvZG9scGhpbnNwZWFybA=="));
        entries.add(new GameEntry(R.drawable.preview_luckyladyscharm, "Lucky Lady Charm", "oaH2R0cRDovL2RlbW8bud3BoaWRkZW5nYW1lc3J2LmNvbS9kZW1vL2Z1bGxzdGF0ZS9odG1sNS9ub3ZvbWF0aWMvbHVja3lsYWR5c2NoYXJt"));
        entries.add(new GameEntry(R.drawable.preview_resident, "Resident", "uaHGR0cNDovL2RlbW8cud3BoaWRkZW5nYW1lc3J2LmNvbS9kZW1vL2Z1bGxzdGF0ZS9odG1sNS9pZ3Jvc29mdC9yZXNpZGVudA=="));
    }

    public static GameCatalog getInstance() {
        if (instance == null) {
            instance = new GameCatalog();
        }

        return instance;
    }

    public List<GameEntry> getEntries() {
        return entries;
    }
}
